package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Runs the completion action of a stack scroll animation and drops the finished animator.
 */
public class StackScrollEndListener extends AnimatorListenerAdapter {
    public final StackScrollController controller;
    public final Runnable onComplete;

    public StackScrollEndListener(StackScrollController controller, Runnable onComplete) {
        this.controller = controller;
        this.onComplete = onComplete;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (onComplete != null) {
            onComplete.run();
        }
        animation.removeAllListeners();
    }
}
