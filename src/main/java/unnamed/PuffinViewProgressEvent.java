package unnamed;

/**
 * Load progress, 0 to 100, of a page view.
 */
public class PuffinViewProgressEvent {
    public final PageView view;
    /**
     * Stored as given; this class does not clamp it to 0..100.
     */
    public final int progress;

    public PuffinViewProgressEvent(PageView view, int progress) {
        this.view = view;
        this.progress = progress;
    }
}
