/*
 * Merges the per-view callbacks of a ViewAnimatorSet into one start and one end. The first start
 * is forwarded once, and the end is forwarded only after as many ends as the set has animators.
 */
package unnamed;

import android.view.View;

public class AnimatorEndCounter extends ViewAnimatorListenerAdapter {
    public final ViewAnimatorSet owner;
    public boolean started = false;
    public int endCount = 0;

    public AnimatorEndCounter(ViewAnimatorSet owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationEnd(View view) {
        endCount++;

        if (endCount == owner.animators.size()) {
            if (owner.mListener != null) {
                owner.mListener.onAnimationEnd(null);
            }
            // Resetting the counter and flags lets a later run of the set count from zero again.
            endCount = 0;
            started = false;
            owner.isStarted = false;
        }
    }

    @Override
    public void onAnimationStart(View view) {
        if (started) {
            return;
        }
        started = true;
        if (owner.mListener != null) {
            owner.mListener.onAnimationStart(null);
        }
    }
}
