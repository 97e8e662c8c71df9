/*
 * Runs one batch of pending calls through the scheduler, then empties the batch and removes it
 * from the scheduler's list of pending batches.
 */
package unnamed;

import java.util.ArrayList;

public class DeferredCallRunner implements Runnable {

    public final ArrayList pending;
    public final TaskScheduler scheduler;

    public DeferredCallRunner(TaskScheduler scheduler, ArrayList pending) {
        this.scheduler = scheduler;
        this.pending = pending;
    }

    @Override
    public void run() {
        // Each entry goes to dispatch with its target and its from and to coordinates, in list
        // order. The raw list is cast without a check, so an element that is not a PendingCall
        // throws ClassCastException here.
        for (TaskScheduler.PendingCall pendingCall : (ArrayList<TaskScheduler.PendingCall>) pending) {
            scheduler.dispatch(pendingCall.target, pendingCall.fromX, pendingCall.fromY,
                    pendingCall.toX, pendingCall.toY);
        }
        // The list object itself is emptied, so any other holder of it sees no entries afterwards.
        pending.clear();
        scheduler.pendingBatches.remove(pending);
    }

}
