// A working replacement of the called members of Chromium's base library (org.chromium.base);
// the real library can't be had.
package org.chromium.base;

import android.os.Handler;
import android.os.Looper;

/**
 * Helpers for running work on the UI (main looper) thread.
 */
public class ThreadUtils {
    private static final Object sLock = new Object();
    private static Handler sUiThreadHandler;

    private static Handler getUiThreadHandler() {
        synchronized (sLock) {
            if (sUiThreadHandler == null) {
                sUiThreadHandler = new Handler(Looper.getMainLooper());
            }
            return sUiThreadHandler;
        }
    }

    private static boolean runningOnUiThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /**
     * Runs the task at once when called on the UI thread, else posts it to the UI thread.
     */
    public static void runOnUiThread(Runnable r) {
        if (runningOnUiThread()) {
            r.run();
        } else {
            getUiThreadHandler().post(r);
        }
    }

    /** Posts the task to the UI thread; it runs after the caller's current work. */
    public static void postOnUiThread(Runnable task) {
        getUiThreadHandler().post(task);
    }

    /** Fails (when assertions are on) if the caller is not on the UI thread. */
    public static void assertOnUiThread() {
        assert runningOnUiThread() : "Must be called on the UI thread.";
    }
}
