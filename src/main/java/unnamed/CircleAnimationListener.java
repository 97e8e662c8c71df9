package unnamed;

import android.view.animation.Animation;

/**
 * Ends the long press on the trackpad: the ring is removed, and when it ran full circle without
 * being cancelled the trackpad enters drag mode, so the next finger move drags with the button
 * held down.
 */
public class CircleAnimationListener implements Animation.AnimationListener {
    public final TrackpadGestureListener gestureListener;

    public CircleAnimationListener(TrackpadGestureListener gestureListener) {
        this.gestureListener = gestureListener;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        MousePadView pad = gestureListener.mousePad;
        // The view may already be gone. Both fields are cleared either way, so the next long press
        // starts fresh.
        if (pad.mCircleView != null) {
            pad.mouseFrame.removeView(pad.mCircleView);
        }
        pad.mCircleView = null;
        pad.circleAnimation = null;
        // dragCancelled is read only at the end, so a cancel made while the ring runs still blocks
        // drag mode.
        if (!gestureListener.dragCancelled) {
            pad.trackpad.enterScrollMode();
            pad.setMousePadScrolling(true);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
