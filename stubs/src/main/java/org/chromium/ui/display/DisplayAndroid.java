// Stand-in for Chromium's org.chromium.ui.display.DisplayAndroid (ui/android), which can't be had:
// a working replacement of the members this app calls.
package org.chromium.ui.display;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

/**
 * A display's properties as the page code needs them.
 */
public class DisplayAndroid {
    protected final DisplayMetrics mMetrics;

    protected DisplayAndroid(DisplayMetrics metrics) {
        mMetrics = metrics;
    }

    /** The display a context draws on (the default display when the context has no window). */
    public static DisplayAndroid getNonMultiDisplay(Context context) {
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm != null ? wm.getDefaultDisplay() : null;
        if (display != null) {
            display.getMetrics(metrics);
        } else {
            metrics.setTo(context.getResources().getDisplayMetrics());
        }
        // Snapshot per call; Chromium reuses one object per display and updates it.
        return new DisplayAndroid(metrics);
    }

    /** Pixels per density-independent pixel. */
    public float getDipScale() {
        return mMetrics.density;
    }
}
