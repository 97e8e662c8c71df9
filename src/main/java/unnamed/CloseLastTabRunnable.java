/*
 * Runnable that, when run, asks the held tab manager to create a new tab.
 */
package unnamed;

import com.fenvoro.tab.TabManager;

public class CloseLastTabRunnable implements Runnable {
    public final TabManager tabManager;

    public CloseLastTabRunnable(TabManager tabManager) {
        this.tabManager = tabManager;
    }

    @Override
    public void run() {
        tabManager.createNewTab();
    }
}
