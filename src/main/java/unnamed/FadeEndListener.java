/*
 * When an animation on a view ends, it optionally restores that view to full opacity and then
 * passes the view to the helper's callback through onSnapBackEnd. The alpha is reset first so the
 * callback sees an opaque view. helper.mCallback must be a DeckDragController, or the cast throws
 * ClassCastException.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public class FadeEndListener extends AnimatorListenerAdapter {
    public final DeckDragHelper helper;
    public final boolean resetAlpha;
    public final View target;

    public FadeEndListener(DeckDragHelper deckDragHelper, boolean resetAlpha, View view) {
        this.helper = deckDragHelper;
        this.resetAlpha = resetAlpha;
        this.target = view;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        if (this.resetAlpha) {
            this.target.setAlpha(1.0f);
        }
        ((DeckDragController) this.helper.mCallback).onSnapBackEnd(this.target);
    }
}
