package unnamed;

import com.fenvoro.tab.Tab;

/**
 * Posted when a tab has been added; no handler reads the tab, so it is not kept.
 */
public class TabAddedEvent {

    /**
     * Callers still pass the tab; it is dropped here.
     */
    public TabAddedEvent(Tab tab) {
    }
}
