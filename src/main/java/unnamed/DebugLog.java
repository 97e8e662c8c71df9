package unnamed;

/**
 * String helpers for debug text: joining a label with a value, and string builders that start
 * with a label.
 */
public final class DebugLog {

    /**
     * Static helpers only; never instantiated.
     */
    private DebugLog() {
    }

    /**
     * A null value is appended as "null" by string concatenation.
     */
    public static String join(String label, Object value) {
        return label + value;
    }

    public static String concat(String label, Object value) {
        return label + value;
    }

    public static String concatValue(String label, Object value) {
        return label + value;
    }

    public static StringBuilder newBuilder(String label) {
        return new StringBuilder(label);
    }

    public static StringBuilder newStringBuilder(String label) {
        return new StringBuilder(label);
    }

    /** A builder holding the label, the number and the second label. */
    public static StringBuilder builderWithNumber(String label, int number, String label2) {
        // For example ("n=", 3, ";") gives a builder holding "n=3;".
        return new StringBuilder(label).append(number).append(label2);
    }
}
