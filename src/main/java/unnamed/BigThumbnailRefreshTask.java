/*
 * Runnable that scrolls the thumbnail view's deck to the tab manager's active position.
 */
package unnamed;

import com.fenvoro.app.alltabs.BigThumbnailView;
import com.fenvoro.tab.TabManager;

public class BigThumbnailRefreshTask implements Runnable {
    public final BigThumbnailView bigThumbnailView;

    public BigThumbnailRefreshTask(BigThumbnailView bigThumbnailView) {
        this.bigThumbnailView = bigThumbnailView;
    }

    @Override
    public void run() {
        // The active position is read when the task runs, not when it is created.
        bigThumbnailView.mDeckView.setPosition(TabManager.fromReference(bigThumbnailView.tabManagerRef).activePosition);
    }
}
