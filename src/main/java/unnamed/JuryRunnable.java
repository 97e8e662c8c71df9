package unnamed;

/**
 * Posted to the main thread when the server says a feedback poll is wanted: shows the poll on
 * every open MultiTabActivity (and keeps it for activities started later).
 */
public class JuryRunnable implements Runnable {
    public final PuffinLifecycleHandler handler;

    public JuryRunnable(PuffinLifecycleHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        // Showing dialogs touches views, so this must run on the main thread.
        PuffinLifecycleHandler.setupPivotListener(handler);
    }
}
