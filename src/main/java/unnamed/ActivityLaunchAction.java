/*
 * Keeps an intent, an activity and a request code, and launch starts that intent from the activity
 * so its result comes back tagged with the request code.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

public final class ActivityLaunchAction extends ActivityAction {
    public final Intent intent;
    public final Activity activity;
    public final int requestCode;

    public ActivityLaunchAction(Intent intent, Activity activity, int requestCode) {
        this.intent = intent;
        this.activity = activity;
        this.requestCode = requestCode;
    }

    @Override
    public final void launch() {
        // With a null intent launch does nothing, and the activity is never touched, so it may be
        // null in that case.
        if (intent != null) {
            activity.startActivityForResult(intent, requestCode);
        }

    }
}
