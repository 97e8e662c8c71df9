package unnamed;

import android.os.Bundle;

import java.lang.ref.WeakReference;

/**
 * Keeps the bundle with the activity held weakly, so the holder does not keep the activity alive.
 */
public class WeakBundleHolder {

    public final WeakReference<Activity2> activityRef;
    public final Bundle bundle;

    public WeakBundleHolder(Activity2 activity, Bundle bundle) {
        this.activityRef = new WeakReference<>(activity);
        this.bundle = bundle;
    }
}
