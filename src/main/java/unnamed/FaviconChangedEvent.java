package unnamed;

import com.fenvoro.tab.Tab;

/**
 * Posted when a tab's favicon changed.
 */
public class FaviconChangedEvent {
    /**
     * The tab whose favicon changed, set once when posted.
     */
    public final Tab tab;

    public FaviconChangedEvent(Tab tab) {
        this.tab = tab;
    }
}
