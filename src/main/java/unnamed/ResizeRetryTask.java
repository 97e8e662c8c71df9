/*
 * Runnable that makes the given page update its size through PuffinPage's static
 * invokeUpdatePageSize each time it runs.
 */
package unnamed;

import com.fenvoro.lemonade.PuffinPage;

public class ResizeRetryTask implements Runnable {
    public final PuffinPage page;

    public ResizeRetryTask(PuffinPage page) {
        this.page = page;
    }

    @Override // java.lang.Runnable
    public void run() {
        PuffinPage.invokeUpdatePageSize(this.page);
    }
}
