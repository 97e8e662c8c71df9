package unnamed;

/**
 * Posted when a start-page view has loaded {@code url}; {@code pageId} is the served page it shows.
 */
public class ContentLoadedEvent {
    public final int pageId;
    public final String url;

    /**
     * Both fields are final, so the event cannot change after it is posted.
     */
    public ContentLoadedEvent(int pageId, String url) {
        this.pageId = pageId;
        this.url = url;
    }
}
