package unnamed;

import com.fenvoro.app.view.PuffinProgressBar;

/**
 * Fires when a load shows no progress for a while: from the bar's own 30 s timeout it hands over
 * to the stall step (hold at 99 %), and from the stall step's 3 s wait it hides the bar.
 */
public class ProgressTimeoutRunnable implements Runnable {
    public final PuffinProgressBar progressBar;
    public final boolean stalled;

    /** The first timeout of a load, posted by the bar itself. */
    public ProgressTimeoutRunnable(PuffinProgressBar progressBar) {
        this.progressBar = progressBar;
        this.stalled = false;
    }

    /** The last timeout, posted by the stall step after holding the bar at 99 %. */
    public ProgressTimeoutRunnable(ProgressStallRunnable stall) {
        // Takes the bar from the stall step, so both timeouts act on the same bar.
        this.progressBar = stall.progressBar;
        this.stalled = true;
    }

    @Override
    public void run() {
        if (stalled) {
            // The pending runnable is cleared before the reset, so the bar keeps no reference to
            // this finished task.
            PuffinProgressBar.setPendingRunnable(progressBar, null);
            progressBar.resetProgress();
        } else {
            // First timeout: the stall step runs at once on this thread, and it posts the final
            // timeout.
            new ProgressStallRunnable(progressBar).run();
        }
    }
}
