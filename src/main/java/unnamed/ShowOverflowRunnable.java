/*
 * Runnable that opens the given platform Toolbar's overflow menu when run, so the call can be
 * posted.
 */
package unnamed;

import android.widget.Toolbar;

public class ShowOverflowRunnable implements Runnable {
    public final Toolbar outer;

    public ShowOverflowRunnable(Toolbar toolbar) {
        outer = toolbar;
    }

    @Override
    public void run() {
        outer.showOverflowMenu();
    }
}
