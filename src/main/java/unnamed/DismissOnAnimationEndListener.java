/*
 * Dismisses the held BubbleView when the animation it listens to ends; start and repeat events do
 * nothing.
 */
package unnamed;

import android.view.animation.Animation;

public class DismissOnAnimationEndListener implements Animation.AnimationListener {
   public final BubbleView bubbleView;

   public DismissOnAnimationEndListener(BubbleView bubbleView) {
      this.bubbleView = bubbleView;
   }

   @Override
   public void onAnimationEnd(Animation animation) {
      this.bubbleView.dismiss();
   }

   @Override
   public void onAnimationRepeat(Animation animation) {
   }

   @Override
   public void onAnimationStart(Animation animation) {
   }
}
