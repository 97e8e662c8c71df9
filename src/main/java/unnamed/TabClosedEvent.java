package unnamed;

import com.fenvoro.lemonade.PuffinPage;

/**
 * Posted before a tab is closed; no handler reads its index or page, so they are not kept.
 */
public class TabClosedEvent {

    /**
     * Callers still pass index and page; both are dropped here.
     */
    public TabClosedEvent(int index, PuffinPage page) {
    }
}
