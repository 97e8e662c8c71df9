/*
 * Runs an optional action when an animation ends. It then removes every listener from the
 * controller's animator, this one included, so later runs of that animator start with no listeners
 * attached.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public class EndActionListener extends AnimatorListenerAdapter {
    public final StackScrollController controller;
    public final Runnable endAction;

    public EndActionListener(StackScrollController controller, Runnable runnable) {
        this.controller = controller;
        this.endAction = runnable;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        if (this.endAction != null) {
            this.endAction.run();
        }
        this.controller.animator.removeAllListeners();
    }
}
