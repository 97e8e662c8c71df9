/*
 * Formats dates for JSON using one DateFormat per thread, because DateFormat is not thread-safe. A
 * null date throws JSONException.
 */
package unnamed;

import java.text.DateFormat;
import java.util.Date;

import org.json.JSONException;

public final class JsonDates {
    public static final ThreadLocal<DateFormat> DATE_FORMAT = new ThreadLocalDateFormat();

    public static String formatDate(Date date) throws JSONException {
        if (date == null) {
            throw new JSONException("date cannot be null");
        }
        return DATE_FORMAT.get().format(date);
    }
}
