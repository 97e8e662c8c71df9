/*
 * Runnable that, when run, passes its stored InputAdapter to InputAdapter.runDeferred and keeps no
 * other state.
 */
package unnamed;

public class DeferredDelegateRunnable implements Runnable {
    public final InputAdapter inputAdapter;

    public DeferredDelegateRunnable(InputAdapter inputAdapter) {
        this.inputAdapter = inputAdapter;
    }

    @Override
    public void run() {
        InputAdapter.runDeferred(inputAdapter);
    }
}
