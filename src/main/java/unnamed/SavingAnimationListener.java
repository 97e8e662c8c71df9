package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.fenvoro.app.tutorials.WelcomeTutorialDialog;

/**
 * End of the data-saving page's gauge animation: shows the saving mask over the filled gauge.
 */
public class SavingAnimationListener extends AnimatorListenerAdapter {
    public final WelcomeTutorialDialog dialog;

    public SavingAnimationListener(WelcomeTutorialDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Visible first, then a 200 ms fade to full opacity from whatever alpha the mask has.
        dialog.mSavingMaskView.setVisibility(View.VISIBLE);
        dialog.mSavingMaskView.animate().alpha(1f).setDuration(200L).start();
    }
}
