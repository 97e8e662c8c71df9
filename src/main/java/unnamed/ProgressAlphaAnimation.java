/*
 * Fades the progress drawable of a SwipeRefreshLayout by moving its alpha in a straight line from
 * startAlpha to endAlpha over the animation's run.
 */
package unnamed;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class ProgressAlphaAnimation extends Animation {
   public final SwipeRefreshLayout swipeRefreshLayout;
   public final int startAlpha;
   public final int endAlpha;

   public ProgressAlphaAnimation(SwipeRefreshLayout swipeRefreshLayout, int startAlpha, int endAlpha) {
      this.swipeRefreshLayout = swipeRefreshLayout;
      this.startAlpha = startAlpha;
      this.endAlpha = endAlpha;
   }

   @Override
   public void applyTransformation(float interpolatedTime, Transformation t) {
      ProgressDrawable pd = this.swipeRefreshLayout.mProgress;
      // The blended value is truncated to int: from 76 to 255 at time 0.5 it is 76 + 179 * 0.5 =
      // 165.5, so 165 is set.
      pd.setAlpha(
              (int)((float)this.startAlpha + (float)(this.endAlpha - this.startAlpha) * interpolatedTime)
      );
   }
}
