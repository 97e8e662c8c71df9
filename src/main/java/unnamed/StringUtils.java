package unnamed;

/**
 * String building helpers.
 */
public final class StringUtils {
    private StringUtils() {
    }

    /** {@code prefix} followed by the string form of {@code value}. */
    public static String concat(String prefix, Object value) {
        // Java string concatenation turns a null value, or a null prefix, into the text "null".
        return prefix + value;
    }
}
