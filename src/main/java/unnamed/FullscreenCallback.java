package unnamed;

import com.fenvoro.lemonade.PuffinPage;

/**
 * Runnable that calls the page's invokeRfsv when run.
 */
public class FullscreenCallback implements Runnable {

    public final PuffinPage page;

    public FullscreenCallback(PuffinPage page) {
        this.page = page;
    }

    @Override
    public void run() {
        page.invokeRfsv();
    }
}
