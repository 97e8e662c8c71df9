/*
 * Keeps the right-click tutorial animating while the page view's animating flag is set and the
 * view still has a parent. Otherwise it ends the animation, passing false.
 */
package unnamed;

import com.fenvoro.app.tutorials.MouseTutorialRightClickPageView;

public class TutorialClickRunnable implements Runnable {
    public final MouseTutorialRightClickPageView pageView;

    public TutorialClickRunnable(MouseTutorialRightClickPageView mouseTutorialRightClickPageView) {
        this.pageView = mouseTutorialRightClickPageView;
    }

    @Override
    public void run() {
        if (this.pageView.mAnimating && this.pageView.getParent() != null) {
            MouseTutorialRightClickPageView.continueAnimation(this.pageView);
        } else {
            MouseTutorialRightClickPageView.finishAnimation(this.pageView, false);
        }
    }
}
