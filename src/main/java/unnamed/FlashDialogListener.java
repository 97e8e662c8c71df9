package unnamed;

import com.fenvoro.app.PuffinActivity;

/**
 * Listener of the required-upgrade page: shows the upgrade prompt for the given source and
 * forgets the page when it is done.
 */
public class FlashDialogListener implements ErrorPageView.Listener {
    public final PuffinActivity activity;
    public final String source;

    public FlashDialogListener(PuffinActivity activity, String source) {
        this.activity = activity;
        this.source = source;
    }

    @Override
    public void showSuggestUpgrade() {
        // Each call builds a new UpgradeDialogCallback for source.
        new UpgradeDialogCallback(activity, source).showSuggestUpgrade();
    }

    @Override
    public void onFinished() {
        // Drops pendingRequest even if no upgrade prompt was shown.
        activity.pendingRequest = null;
    }
}
