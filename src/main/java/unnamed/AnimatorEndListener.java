/*
 * Completes a fragment's removal once its exit animation ends. It ends the container's transition
 * for the view, clears the fragment's animating-away animator, and hands the fragment to the
 * host's applyRemoval with its next transit.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewGroup;

public class AnimatorEndListener extends AnimatorListenerAdapter {
   public final ListenerHostActivity host;
   public final ViewGroup container;
   public final View view;
   public final RefreshableFragment fragment;

   public AnimatorEndListener(ListenerHostActivity host, ViewGroup container, View view, RefreshableFragment fragment) {
      this.host = host;
      this.container = container;
      this.view = view;
      this.fragment = fragment;
   }

   @Override
   public void onAnimationEnd(Animator animation) {
      this.container.endViewTransition(this.view);
      // The animator is read before it is cleared, because the removal check below depends on it.
      Animator animatingAway = this.fragment.getAnimatingAway();
      this.fragment.setAnimatingAway((Animator)null);
      // indexOfChild is negative once the view is no longer a child of the container.
      if(animatingAway != null && this.container.indexOfChild(this.view) < 0) {
         ListenerHostActivity hostActivity = this.host;
         RefreshableFragment removedFragment = this.fragment;
         hostActivity.applyRemoval(removedFragment, removedFragment.getNextTransit(), 0, 0, false);
      }

   }
}
