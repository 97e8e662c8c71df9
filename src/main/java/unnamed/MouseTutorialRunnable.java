/*
 * When run, starts the right-click tutorial animation on the ProgressUpdater's view, which is read
 * at run time rather than at construction.
 */
package unnamed;

import com.fenvoro.app.tutorials.MouseTutorialRightClickPageView;

public class MouseTutorialRunnable implements Runnable {
    public final ProgressUpdater progressUpdater;

    public MouseTutorialRunnable(ProgressUpdater progressUpdater) {
        this.progressUpdater = progressUpdater;
    }

    @Override
    public void run() {
        MouseTutorialRightClickPageView.startRightClickAnimation(progressUpdater.view);
    }
}
