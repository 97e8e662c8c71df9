/*
 * A Runnable that raises the view's progress bar by 2 on each run and reposts itself through the
 * view's handler until the progress goes past 100.
 */
package unnamed;

import com.fenvoro.app.tutorials.MouseTutorialRightClickPageView;

public class ProgressUpdater implements Runnable {

    public final MouseTutorialRightClickPageView view;

    public ProgressUpdater(MouseTutorialRightClickPageView view) {
        this.view = view;
    }

    @Override
    public void run() {
        // If progress starts at 0, the bar shows 0, 2, and so on up to 100 over 51 runs, and the
        // next run sees 102 and takes the else branch.
        if (MouseTutorialRightClickPageView.getProgress(view) <= 100) {
            view.mProgressBar.setProgress(MouseTutorialRightClickPageView.getProgress(view));
            MouseTutorialRightClickPageView.setProgress(view, MouseTutorialRightClickPageView.getProgress(view) + 2);
            // This posts the updater stored on the view rather than this instance, so the loop
            // goes on with whichever instance the view holds.
            view.mHandler.post(MouseTutorialRightClickPageView.getProgressUpdater(view));
        } else {
            // Past 100 the loop stops reposting itself and hands off to MouseTutorialRunnable after
            // 200 ms.
            view.mHandler.postDelayed(new MouseTutorialRunnable(this), 200L);
        }
    }

}
