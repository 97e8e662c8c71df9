package unnamed;

import com.fenvoro.app.MainView;
import com.fenvoro.lemonade.PuffinPage;

/**
 * Posted by MainView.onResume: resumes the active page and re-attaches its view.
 */
public class ResumePageRunnable implements Runnable {
    public final MainView mainView;

    public ResumePageRunnable(MainView mainView) {
        this.mainView = mainView;
    }

    @Override
    public void run() {
        PuffinPage page = MainView.getActivePageOf(mainView);
        // This runs later than onResume, so the page may be gone or closed by then; both are
        // skipped.
        if (page != null && !page.isClosed()) {
            page.resume();
            mainView.attachPageView(page);
        }
    }
}
