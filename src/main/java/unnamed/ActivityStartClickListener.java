/*
 * Dialog button handler that launches a stored intent from the activity, and on any launch
 * exception loads the page's fallback URL instead; which button was pressed does not matter.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;

import com.fenvoro.app.PuffinActivity;
import com.fenvoro.lemonade.LemonUtilities;
import com.fenvoro.lemonade.PuffinPage;

public class ActivityStartClickListener implements DialogInterface.OnClickListener {

    public final PuffinActivity activity;
    public final Intent intent;
    public final PuffinPage page;

    public ActivityStartClickListener(PuffinActivity activity, Intent intent, PuffinPage page) {
        this.activity = activity;
        this.intent = intent;
        this.page = page;
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
        // Clearing the explicit component and, from SDK 15 where the selector exists, the selector
        // makes the system resolve the intent afresh from its other fields.
        intent.setComponent(null);
        if (LemonUtilities.isSdkAtLeast(15)) {
            intent.setSelector(null);
        }
        try {
            activity.startActivityIfNeeded(intent, -1);
        } catch (Exception e) {
            activity.loadFallbackUrl(page, intent);
            LogUtil.newBuilder("startActivityIfNeeded Exception: ").append(e.getMessage()).toString();
        }
    }
}
