/*
 * Drives a two-phase tutorial animation on a WelcomeTutorialDialog by setting view translations on
 * each frame from the animated fraction. In the first half, three ad views slide horizontally
 * toward the X translations of their matching path views. In the second half, four text views
 * slide vertically toward their paths' Y translations, two of them shifted by fixed offsets given
 * at construction.
 */
package unnamed;

import android.animation.ValueAnimator;

import com.fenvoro.app.tutorials.WelcomeTutorialDialog;

public class WelcomeTutorialAnimator implements ValueAnimator.AnimatorUpdateListener {
   public final WelcomeTutorialDialog dialog;
   public final float leftTextOffset;
   public final float rightTextOffset;

   public WelcomeTutorialAnimator(WelcomeTutorialDialog dialog, float leftTextOffset, float rightTextOffset) {
      this.dialog = dialog;
      this.leftTextOffset = leftTextOffset;
      this.rightTextOffset = rightTextOffset;
   }

   public void onAnimationUpdate(ValueAnimator animator) {
      float fraction = animator.getAnimatedFraction();
      float adProgress;
      // The first half is stretched to 0..1 and held at 1 afterwards; at fraction 0.25 the
      // progress is 0.5, so each ad sits halfway to its path's X translation.
      if(fraction <= 0.5F) {
         adProgress = fraction / 0.5F;
      } else {
         adProgress = 1.0F;
      }

      this.dialog.mAdblockTopAd.setTranslationX(this.dialog.mAdblockTopAdPath.getTranslationX() * adProgress);
      this.dialog.mAdblockRightGreenAd.setTranslationX(this.dialog.mAdblockRightGreenAdPath.getTranslationX() * adProgress);
      this.dialog.mAdblockRightYellowAd.setTranslationX(this.dialog.mAdblockRightYellowAdPath.getTranslationX() * adProgress);
      // The second half is remapped to 0..1, so 0.75 becomes 0.5. Text views are left untouched
      // during the first half. The offsets are added unscaled, so just after the midpoint the
      // second left text sits at leftTextOffset.
      if(fraction > 0.5F) {
         fraction = (fraction - 0.5F) / 0.5F;
         this.dialog.mAdblockLeftText.setTranslationY(this.dialog.mAdblockLeftTextPath.getTranslationY() * fraction);
         this.dialog.mAdblockLeftText2.setTranslationY(this.leftTextOffset + this.dialog.mAdblockLeftText2Path.getTranslationY() * fraction);
         this.dialog.mAdblockRightText.setTranslationY(this.dialog.mAdblockRightTextPath.getTranslationY() * fraction);
         this.dialog.mAdblockRightText2.setTranslationY(this.rightTextOffset + this.dialog.mAdblockRightText2Path.getTranslationY() * fraction);
      }

   }
}
