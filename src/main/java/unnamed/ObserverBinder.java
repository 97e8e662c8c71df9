/*
 * On each event, treats the payload as a subscriber, creates a worker from the scheduler, adds it
 * to the subscriber's subscriptions and schedules a BindAction on it.
 */
package unnamed;

public class ObserverBinder implements Observable.Callback {
    public final Observable outer;
    public final Scheduler producer;

    public ObserverBinder(Observable outer, Scheduler producer) {
        this.outer = outer;
        this.producer = producer;
    }

    @Override
    public void onEvent(Object o) {
        AbstractSubscriber subscriber = (AbstractSubscriber) o;
        Scheduler.Worker w = producer.createWorker();
        // The worker is added before anything is scheduled, so it is already tracked even if the
        // action runs at once.
        subscriber.subscriptions.add(w);
        BindAction bindAction = new BindAction(this, subscriber, w);
        w.schedule(bindAction);
    }
}
