package unnamed;

import com.fenvoro.app.MultiTabActivity;
import com.fenvoro.tab.Tab;

/**
 * Posted from onStart: makes the active tab active again (onStop made it inactive) once the
 * browser client is connected.
 */
public class StartupRunnable implements Runnable {
    public final MultiTabActivity activity;

    public StartupRunnable(MultiTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // By the time this runs the activity may have stopped or the client may not be connected
        // yet; then nothing changes.
        if (!activity.isStarted() || activity.browserClient == null || !activity.browserClient.isConnected()) {
            return;
        }
        Tab tab = MultiTabActivity.accessTabManager(activity).getActiveTab();
        if (tab != null) {
            tab.setActive(true);
        }
    }
}
