package unnamed;

import com.fenvoro.lemonade.PuffinPage;

/**
 * Posted when a page's URL changed; no handler reads the page or URL, so they are not kept.
 */
public class UrlChangedEvent {

    /**
     * Both arguments are dropped, so passing null for either has no effect.
     */
    public UrlChangedEvent(PuffinPage page, String url) {
    }
}
