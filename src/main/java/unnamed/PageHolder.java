package unnamed;

import com.fenvoro.lemonade.PuffinPage;

/**
 * A simple wrapper class for a page; the label passed in is not kept
 */
public class PageHolder {
    public final PuffinPage page;
    /**
     * The label is dropped; only the page is kept.
     */
    public PageHolder(PuffinPage page, String label) {
        this.page = page;
    }
}
