/*
 * Forwards every frame of a scroll animation to the stack's scroll controller, which applies the
 * value.
 */
package unnamed;

import android.animation.ValueAnimator;

/**
 * Applies each animated scroll value to the stack.
 */
public class StackScrollUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final StackScrollController controller;

    public StackScrollUpdateListener(StackScrollController controller) {
        this.controller = controller;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The cast needs a float animator; an int animator would throw here.
        controller.applyStackScroll((Float) animation.getAnimatedValue());
    }
}
