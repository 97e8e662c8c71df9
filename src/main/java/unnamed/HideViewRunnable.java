/*
 * Runnable that, when run, hides the container's scroll button with View.GONE, so the button also
 * gives up its layout space.
 */
package unnamed;

import android.view.View;

public class HideViewRunnable implements Runnable {
    public final BrowserContainerView container;

    public HideViewRunnable(BrowserContainerView container) {
        this.container = container;
    }

    @Override
    public void run() {
        BrowserContainerView.getScrollButton(container).setVisibility(View.GONE);
    }
}
