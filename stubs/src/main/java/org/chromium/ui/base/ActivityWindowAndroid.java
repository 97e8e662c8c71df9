// Stand-in for Chromium's org.chromium.ui.base.ActivityWindowAndroid (ui/android), which can't be
// had: a working replacement of the members this app calls.
package org.chromium.ui.base;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import java.lang.ref.WeakReference;

/**
 * A {@link WindowAndroid} backed by an activity.
 */
public class ActivityWindowAndroid extends WindowAndroid {
    protected final WeakReference<Activity> mActivityRef;
    protected final boolean mListenToActivityState;

    /**
     * @param context An activity, or a context wrapping one.
     * @param listenToActivityState Whether the window follows the activity's state changes.
     */
    public ActivityWindowAndroid(Context context, boolean listenToActivityState) {
        super(context);
        Activity activity = activityFromContext(context);
        if (activity == null) {
            throw new IllegalArgumentException("Context is not and does not wrap an Activity");
        }
        mActivityRef = new WeakReference<>(activity);
        // Only stored here; Chromium's class follows the activity's state changes when true.
        mListenToActivityState = listenToActivityState;
    }

    private static Activity activityFromContext(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
