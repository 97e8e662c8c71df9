/*
 * Runs one deferred step on an ActionBarOverlayLayout: after calling Jh on the layout, it starts a
 * view-property animation on yN that moves it up by its own height. The running animator is kept
 * in RN, with SN as its listener.
 */
package unnamed;

import android.support.v7.widget.ActionBarOverlayLayout;

public class AnimateHideRunnable implements Runnable {
    public final ActionBarOverlayLayout outer;

    public AnimateHideRunnable(final ActionBarOverlayLayout actionBarOverlayLayout) {
        this.outer = actionBarOverlayLayout;
    }

    @Override
    public void run() {
        outer.Jh();
        // A negative translation of the full height, for example -120 for a 120-pixel-tall view,
        // moves it entirely above its resting position.
        outer.RN = outer.yN.animate().translationY(-outer.yN.getHeight())
                .setListener(outer.SN);
    }
}
