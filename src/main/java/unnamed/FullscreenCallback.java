package unnamed;

import com.fenvoro.lemonade.PuffinPage;

/**
 * Runnable that resumes the page's fullscreen video when run.
 */
public class FullscreenCallback implements Runnable {

    public final PuffinPage page;

    public FullscreenCallback(PuffinPage page) {
        this.page = page;
    }

    @Override
    public void run() {
        page.resumeFullscreenVideo();
    }
}
