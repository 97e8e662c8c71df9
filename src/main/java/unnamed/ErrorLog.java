package unnamed;

import android.util.Log;

/**
 * The crash/feedback SDK's log: errors and warnings go to the platform log under one tag.
 */
public class ErrorLog {
    public static final String TAG = "HockeyApp";

    /** Logs an error with the throwable that caused it. */
    public static void log(String message, Throwable throwable) {
        // The throwable's stack trace is written after the message.
        Log.e(TAG, message, throwable);
    }

    /** Logs a warning under the given tag, or the default tag when none is given. */
    public static void warn(String tag, String message) {
        // A null tag falls back to "HockeyApp".
        Log.w(tag != null ? tag : TAG, message);
    }
}
