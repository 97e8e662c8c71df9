/*
 * When a welcome tutorial dialog's animation ends, posts a DismissRunnable on that dialog's
 * handler to run 300 ms later.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.fenvoro.app.tutorials.WelcomeTutorialDialog;

public class WelcomeAnimationListener extends AnimatorListenerAdapter {
    public final WelcomeTutorialDialog dialog;

    public WelcomeAnimationListener(WelcomeTutorialDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        // postDelayed takes milliseconds, so 300L is a 0.3 second delay.
        WelcomeTutorialDialog.getHandler(dialog).postDelayed(new DismissRunnable(this), 300L);
    }
}
