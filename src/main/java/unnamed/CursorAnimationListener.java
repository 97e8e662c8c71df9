package unnamed;

import android.view.animation.Animation;

/**
 * Ends the long press on the mouse cursor: once the ring has gone full circle the press turns into
 * a pan, so the next drag holds the button down and a release without a drag is a right click.
 * A cancelled ring (released or dragged early) changes nothing; onRelease removes it.
 */
public class CursorAnimationListener implements Animation.AnimationListener {
    public final CursorGestureListener callback;

    public CursorAnimationListener(CursorGestureListener callback) {
        this.callback = callback;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        MousePadView pad = callback.mousePad;
        // All three checks are needed. The ring may already be gone, short of a full turn, or the
        // finger lifted.
        if (pad.mCircleView != null && pad.mCircleView.getAngle() >= 360f && pad.isDragging) {
            pad.isPanning = true;
            pad.setMousePadScrolling(true);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
