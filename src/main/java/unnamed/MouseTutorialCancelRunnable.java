/*
 * Runnable that cancels the tutorial view's three animators and then resets its animations.
 */
package unnamed;

import com.fenvoro.app.tutorials.MouseTutorialDragPageView;

public class MouseTutorialCancelRunnable implements Runnable {
   public final MouseTutorialDragPageView view;

   public MouseTutorialCancelRunnable(MouseTutorialDragPageView view) {
      this.view = view;
   }

   @Override
   public void run() {
      // Whether the first animator is null decides for all three, and the reset runs in either
      // case.
      if(MouseTutorialDragPageView.getFirstAnimator(view) != null) {
         MouseTutorialDragPageView.getFirstAnimator(view).cancel();
         MouseTutorialDragPageView.getSecondAnimator(view).cancel();
         MouseTutorialDragPageView.getThirdAnimator(view).cancel();
      }

      MouseTutorialDragPageView.resetAnimations(view);
   }
}
