/*
 * Copies each animation frame's value into the deck child view's task progress.
 */
package unnamed;

import android.animation.ValueAnimator;

import com.appeaser.deckview.views.DeckChildView;

public class TaskProgressUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final DeckChildView deckChildView;

    public TaskProgressUpdateListener(DeckChildView deckChildView) {
        this.deckChildView = deckChildView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        // The cast needs the animator to produce Float values, as a float ValueAnimator does; any
        // other type throws ClassCastException.
        Float value = (Float) animator.getAnimatedValue();
        this.deckChildView.setTaskProgress(value);
    }
}
