package unnamed;

import com.fenvoro.tab.Tab;
import com.fenvoro.tab.TabManager;

import java.util.ArrayList;

/**
 * Run on the main thread when memory use passed the bound: unloads the least recently used
 * inactive pages until no more than the manager's maxOpenedTabCount stay loaded. An unloaded tab
 * builds its page again from its history when it becomes active.
 */
public class MemoryTrimRunnable implements Runnable {
    public final MemoryCheckTask task;

    public MemoryTrimRunnable(MemoryCheckTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        TabManager manager = task.tabManager;
        // A copy of the tab list is handed to releaseLRUTab; an unchanged size means nothing was
        // released.
        ArrayList<Tab> candidates = new ArrayList<>(manager.tabs);
        // Ends once few enough pages stay loaded, or after a pass that does not shrink the list.
        while (manager.countPages() > manager.maxOpenedTabCount) {
            int before = candidates.size();
            manager.releaseLRUTab(candidates, true);
            if (candidates.size() == before) {
                // No inactive page left to unload.
                break;
            }
        }
    }
}
