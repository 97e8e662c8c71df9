package unnamed;

import java.nio.charset.Charset;
import java.util.concurrent.TimeUnit;

/**
 * Checks and constants of the HTTP layer.
 */
public final class Util {
    public static final Charset ISO_8859_1 = Charset.forName("ISO-8859-1");

    private Util() {
    }

    /**
     * Returns {@code duration} in milliseconds, refusing negative values, values too large for an
     * int and non-zero values that round to zero.
     */
    public static int checkDuration(String name, long duration, TimeUnit unit) {
        if (duration < 0) {
            throw new IllegalArgumentException(name + " < 0");
        }
        if (unit == null) {
            throw new NullPointerException("unit == null");
        }
        // toMillis truncates and saturates at Long.MAX_VALUE, so a huge duration fails the next
        // check instead of wrapping.
        long millis = unit.toMillis(duration);
        if (millis > Integer.MAX_VALUE) {
            throw new IllegalArgumentException(name + " too large.");
        }
        // For example, 500 microseconds truncates to 0 ms; it is rejected rather than silently
        // becoming zero.
        if (millis == 0 && duration > 0) {
            throw new IllegalArgumentException(name + " too small.");
        }
        return (int) millis;
    }
}
