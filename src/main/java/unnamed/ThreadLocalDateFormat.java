package unnamed;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

/**
 * One ISO 8601 date format (UTC) per thread, for {@link JsonDates}.
 */
public class ThreadLocalDateFormat extends ThreadLocal<DateFormat> {
    @Override
    protected DateFormat initialValue() {
        // SimpleDateFormat is not thread-safe, so each thread gets its own instance instead of
        // sharing one.
        DateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format;
    }
}
