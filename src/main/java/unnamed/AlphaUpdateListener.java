/*
 * On every animation frame, sets the target view's alpha to the value AnimationHelper computes for
 * that view, as long as animate was true when the listener was built.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.view.View;

public class AlphaUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    public final View target;
    public final boolean animate;
    public final AnimationHelper helper;

    public AlphaUpdateListener(AnimationHelper helper, boolean animate, View target) {
        this.helper = helper;
        this.animate = animate;
        this.target = target;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator updatedAnimation) {
        // The flag is final, so a listener built with false never changes the view, and the
        // animator's own value is not read here.
        if (animate)
            target.setAlpha(helper.computeAlpha(target));
    }

}
