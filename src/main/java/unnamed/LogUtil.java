package unnamed;

import android.util.Log;

/**
 * String helpers for log and message text: joining a label with values, and string builders that
 * start with a label. The debug, warn and log helpers also write the text to the Android log.
 */
public final class LogUtil {
    /**
     * Tag of every line written by debug, log and warn.
     */
    public static final String LOGTAG = "LogUtil";

    private LogUtil() {
    }

    /** The text of all parts one after another. */
    public static String concat(String first, Object... rest) {
        // String.valueOf turns a null first part into "null"; null parts in rest append "null"
        // too, so concat("a", 1, null) gives "a1null".
        StringBuilder builder = new StringBuilder(String.valueOf(first));
        for (Object part : rest) {
            builder.append(part);
        }
        return builder.toString();
    }

    public static String concat3(String first, String second, String third) {
        return first + second + third;
    }

    /**
     * With +, a null label or value also becomes "null": concatObject("id=", null) gives
     * "id=null".
     */
    public static String concatObject(String label, Object value) {
        return label + value;
    }

    public static String concatString(String label, String value) {
        return label + value;
    }

    public static String concatInt(String label, int value) {
        return label + value;
    }

    /**
     * Same result as concatObject; the label-plus-value helpers here differ only in parameter
     * types.
     */
    public static String join(String label, Object value) {
        return label + value;
    }

    public static String joinText(String label, String value) {
        return label + value;
    }

    public static String joinInt(String label, int value) {
        return label + value;
    }

    public static String joinNumber(String label, int value) {
        return label + value;
    }

    public static String format(String label, int value) {
        return label + value;
    }

    /** A builder holding the label, for more parts to be appended. */
    public static StringBuilder builder(String label) {
        // A null label throws NullPointerException from StringBuilder(String); newBuilder,
        // newStringBuilder, builderOf, message and prefixed behave the same.
        return new StringBuilder(label);
    }

    /** A builder holding the label, the value and the second label. */
    public static StringBuilder builder(String label, int value, String label2) {
        // builder("Tab ", 3, " closed") holds "Tab 3 closed"; a null label2 appends "null".
        return new StringBuilder(label).append(value).append(label2);
    }

    public static StringBuilder builderWithInt(String label, int value, String label2) {
        return builder(label, value, label2);
    }

    public static StringBuilder newBuilder(String label) {
        return new StringBuilder(label);
    }

    public static StringBuilder newStringBuilder(String label) {
        return new StringBuilder(label);
    }

    public static StringBuilder builderOf(String label) {
        return new StringBuilder(label);
    }

    public static StringBuilder message(String label) {
        return new StringBuilder(label);
    }

    public static StringBuilder prefixed(String prefix) {
        return new StringBuilder(prefix);
    }

    /** Writes label and value to the debug log and returns the text. */
    public static String debug(String label, Object value) {
        String text = label + value;
        Log.d(LOGTAG, text);
        return text;
    }

    /** Writes label and value to the info log and returns the text. */
    public static String log(String label, Object value) {
        String text = label + value;
        Log.i(LOGTAG, text);
        return text;
    }

    /** Writes label and value to the warning log and returns the text. */
    public static String warn(String label, Object value) {
        String text = label + value;
        Log.w(LOGTAG, text);
        return text;
    }
}
