package unnamed;

import com.fenvoro.app.MainView;
import com.fenvoro.lemonade.PuffinPage;

/**
 * Shows the keyboard for a page captured earlier, if that page is still the active one.
 */
public class DelayedKeyboardRunnable implements Runnable {
    public final MainView mainView;
    public final PuffinPage page;

    public DelayedKeyboardRunnable(MainView mainView, PuffinPage page) {
        this.mainView = mainView;
        this.page = page;
    }

    @Override
    public void run() {
        // By run time the user may have switched or closed pages; the keyboard shows only for the
        // same page, and only while it is still open.
        if (MainView.getActivePageOf(mainView) == page && !page.isClosed()) {
            page.requestShowKeyboard();
        }
    }
}
