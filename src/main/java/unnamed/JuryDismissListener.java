package unnamed;

import android.content.DialogInterface;

import com.fenvoro.app.MultiTabActivity;
import com.fenvoro.app.PuffinActivity;

/**
 * Dismiss listener of the feedback poll ("jury") dialog: forgets the pending poll so activities
 * started later do not show it again, and closes the poll on every open MultiTabActivity.
 */
public class JuryDismissListener implements DialogInterface.OnDismissListener {
    public final PuffinLifecycleHandler handler;

    public JuryDismissListener(PuffinLifecycleHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Both are cleared; left set, an activity started later would show the poll again.
        PuffinLifecycleHandler.getPivotState(handler).hasPivotListener = false;
        PuffinLifecycleHandler.getPivotState(handler).pivotListener = null;
        for (PuffinActivity activity : handler.puffinActivities) {
            // Only MultiTabActivity has dismissJuryDialog; other activities are passed over.
            if (activity instanceof MultiTabActivity) {
                ((MultiTabActivity) activity).dismissJuryDialog();
            }
        }
    }
}
