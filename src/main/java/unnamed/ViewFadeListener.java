/*
 * When an animation ends, tells the drag helper's callback that dragging of the target view is
 * over, then optionally makes the view fully opaque again.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public class ViewFadeListener extends AnimatorListenerAdapter {
  public final boolean restoreAlpha;
  public final View targetView;
  public final DeckDragHelper deckDragHelper;

  public ViewFadeListener(DeckDragHelper deckDragHelper, View view, boolean param) {
    this.deckDragHelper = deckDragHelper;
    this.targetView = view;
    this.restoreAlpha = param;
  }

  @Override
  public void onAnimationEnd(Animator animator) {
    ((DeckDragCallback) deckDragHelper.mCallback).onDragEnd(targetView);
    // With restoreAlpha true, any fade left by the animation is undone.
    if (restoreAlpha) {
      targetView.setAlpha(1.0F);
    }
  }
}
