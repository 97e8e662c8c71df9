package unnamed;

public class GuardedAction implements ResultConsumer {
    public final Scheduler.Worker worker;
    public final ResultConsumer action;

    public GuardedAction(Scheduler.Worker worker, ResultConsumer action) {
        this.worker = worker;
        this.action = action;
    }

    @Override // unnamed.ResultConsumer
    public void call() {
        // Checked at call time, so an action queued before unsubscription never runs after it.
        if (this.worker.subscription.unsubscribed) {
            return;
        }
        this.action.call();
    }
}
