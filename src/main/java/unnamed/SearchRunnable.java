package unnamed;

import com.fenvoro.app.MultiTabActivity;

/**
 * Handles the search action from the launcher: opens a new tab, where the address bar takes the
 * search words.
 */
public class SearchRunnable implements Runnable {
    public final MultiTabActivity activity;

    public SearchRunnable(MultiTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Only the tab is opened; no search words are passed from here.
        MultiTabActivity.accessTabManager(activity).createNewTab();
    }
}
