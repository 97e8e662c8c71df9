package unnamed;

import com.fenvoro.app.MultiTabActivity;

/**
 * Rebuilds the main view after a theme switch, so its views are inflated with the new theme.
 */
public class ThemeApplyRunnable implements Runnable {
    public final MultiTabActivity activity;

    public ThemeApplyRunnable(MultiTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Goes through the activity's static helper; the activity stays referenced until this
        // runs.
        MultiTabActivity.recreateMainView(activity);
    }
}
