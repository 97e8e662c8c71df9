/*
 * Pairs a bundle with an activity held only weakly, so keeping this object does not stop the
 * activity from being garbage collected.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;

import java.lang.ref.WeakReference;

public class WeakBundleHolder {

    public final WeakReference<Activity> activityRef;
    public final Bundle bundle;

    public WeakBundleHolder(Activity activity, Bundle bundle) {
        this.activityRef = new WeakReference<>(activity);
        this.bundle = bundle;
    }
}
