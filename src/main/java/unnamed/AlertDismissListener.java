package unnamed;

import android.content.DialogInterface;

/**
 * Dismiss listener of the "server not responding" alert: once the user has seen it, the tracker
 * stops replaying it to activities that start later.
 */
public class AlertDismissListener implements DialogInterface.OnDismissListener {
    public final BrowserActivityTracker tracker;

    public AlertDismissListener(BrowserActivityTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // This runs for every dismissal of the dialog, including a dismissal by code.
        BrowserActivityTracker.PendingState state = tracker.pendingState;
        // Only the alert this listener belongs to is cleared; a newer one stays pending.
        if (state.alertDismissListener == this) {
            // hasUpdate is cleared so activities that start later no longer get the alert.
            // Dropping the listener makes a later dismissal do nothing.
            state.hasUpdate = false;
            state.alertDismissListener = null;
        }
    }
}
