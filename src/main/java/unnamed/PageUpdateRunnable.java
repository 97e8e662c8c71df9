package unnamed;

import com.fenvoro.lemonade.PepperObjectView;
import com.fenvoro.lemonade.PuffinPage;

/**
 * Redraws the page a plugin view belongs to after the plugin was shown, hidden or removed.
 */
public class PageUpdateRunnable implements Runnable {
    public final PepperObjectView view;
    public final PuffinPage page;

    public PageUpdateRunnable(PepperObjectView view, PuffinPage page) {
        this.view = view;
        this.page = page;
    }

    @Override
    public void run() {
        // A page without a content view has nothing to redraw.
        if (page.getContentView() != null) {
            page.getContentView().invalidate();
        }
    }
}
