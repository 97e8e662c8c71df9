package unnamed;

import com.fenvoro.tab.Tab;

import java.lang.ref.WeakReference;

/**
 * Posted when a tab's navigation history changed; the tab is held weakly.
 */
public class TabNavigationEvent {
    public final WeakReference<Tab> tabRef;

    public TabNavigationEvent(Tab tab) {
        // Held weakly, so a pending event does not keep a closed tab alive. get() may return null.
        this.tabRef = new WeakReference<>(tab);
    }
}
