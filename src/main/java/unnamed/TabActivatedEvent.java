package unnamed;

/**
 * Posted when a tab becomes the active one; no handler reads its URL, so it is not kept.
 */
public class TabActivatedEvent {

    /**
     * Callers still pass the URL; it is dropped here.
     */
    public TabActivatedEvent(String url) {
    }
}
