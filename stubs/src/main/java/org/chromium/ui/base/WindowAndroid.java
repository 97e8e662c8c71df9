// Stand-in for Chromium's org.chromium.ui.base.WindowAndroid (ui/android), which can't be had:
// a working replacement of the members this app calls.
package org.chromium.ui.base;

import android.content.Context;

import java.lang.ref.WeakReference;

/**
 * The window a page is drawn in, as handed to the native engine. Holds its context weakly, so
 * a window does not keep a closed activity alive.
 */
public class WindowAndroid {
    protected final WeakReference<Context> mContextRef;

    public WindowAndroid(Context context) {
        mContextRef = new WeakReference<>(context);
    }
}
