package unnamed;

import com.fenvoro.app.MultiTabActivity;

/**
 * Ends the "press back again to leave" window.
 */
public class ResetQuitRunnable implements Runnable {
    public final MultiTabActivity activity;

    public ResetQuitRunnable(MultiTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Clears the pending flag, so the next back press starts a new window instead of leaving.
        MultiTabActivity.accessSetQuitPending(activity, false);
    }
}
