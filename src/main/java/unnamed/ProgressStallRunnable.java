/*
 * Runs on the progress bar's handler. It clears the bar's stored hide runnable and, if progress is
 * still below 100, pins the bar at 99 and schedules a ProgressTimeoutRunnable 3000 ms (three
 * seconds) later.
 */
package unnamed;

import com.fenvoro.app.view.PuffinProgressBar;

public class ProgressStallRunnable implements Runnable {
    public final PuffinProgressBar progressBar;

    public ProgressStallRunnable(PuffinProgressBar puffinProgressBar) {
        this.progressBar = puffinProgressBar;
    }

    @Override
    public void run() {
        PuffinProgressBar.setHideRunnable(this.progressBar, null);
        if (PuffinProgressBar.getViewProgress(this.progressBar) < 100) {
            this.progressBar.setProgress(99);
            PuffinProgressBar.setPendingRunnable(this.progressBar, new ProgressTimeoutRunnable(this));
            // The runnable is stored on the bar before posting, so the posted instance is the one
            // the bar holds.
            PuffinProgressBar.getProgressHandler(this.progressBar).postDelayed(PuffinProgressBar.getPendingRunnable(this.progressBar), 3000L);
        }
    }
}
