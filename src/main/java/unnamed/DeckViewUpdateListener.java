/*
 * Animator update listener that calls the deck view's oj on every animation frame, ignoring the
 * animated value itself.
 */
package unnamed;

import android.animation.ValueAnimator;

import com.appeaser.deckview.views.DeckView;

public class DeckViewUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    public final DeckView deckView;

    public DeckViewUpdateListener(DeckView deckView) {
        this.deckView = deckView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        deckView.oj();
    }
}
