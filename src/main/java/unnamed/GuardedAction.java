/*
 * Wraps an RxJava action so that it runs only while the scheduler worker it was given is still
 * subscribed.
 */
package unnamed;

import rx.Scheduler;
import rx.functions.Action0;

public class GuardedAction implements Action0 {
    public final Scheduler.Worker worker;
    public final Action0 action;

    public GuardedAction(Scheduler.Worker worker, Action0 action) {
        this.worker = worker;
        this.action = action;
    }

    @Override
    public void call() {
        // Once the worker is unsubscribed, a pending run becomes a no-op and the action is never
        // called.
        if (this.worker.isUnsubscribed()) {
            return;
        }
        this.action.call();
    }
}
