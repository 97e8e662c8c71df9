package unnamed;

import com.fenvoro.lemonade.PuffinPage;

/**
 * Posted as a page loads; a {@link PuffinViewProgressEvent} for that page.
 */
public class LoadProgressEvent extends PuffinViewProgressEvent {

    /**
     * Adds nothing to the parent; only the type marks load progress.
     */
    public LoadProgressEvent(PuffinPage page, int progress) {
        super(page, progress);
    }
}
