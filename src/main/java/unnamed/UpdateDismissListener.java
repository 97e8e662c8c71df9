package unnamed;

import android.content.DialogInterface;

/**
 * Dismiss listener of the proxy sign-in / update dialog: once dismissed, the tracker stops
 * replaying it to activities that start later.
 */
public class UpdateDismissListener implements DialogInterface.OnDismissListener {
    public final BrowserActivityTracker tracker;

    public UpdateDismissListener(BrowserActivityTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        BrowserActivityTracker.PendingState state = tracker.pendingState;
        // Only the listener still registered clears the state, so a dismiss from an older dialog
        // leaves a newer pending dialog replayable.
        if (state.updateDismissListener == this) {
            state.hasLoginState = false;
            state.updateDismissListener = null;
        }
    }
}
