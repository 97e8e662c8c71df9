package unnamed;

import com.fenvoro.tab.Tab;

import java.lang.ref.WeakReference;

/**
 * Posted when a tab starts or stops loading; the tab is held weakly.
 */
public class LoadingStateChangedEvent {
    public final WeakReference<Tab> tabRef;

    public LoadingStateChangedEvent(Tab tab) {
        // Weakly held: tabRef.get() may return null once the tab is collected.
        this.tabRef = new WeakReference<>(tab);
    }
}
