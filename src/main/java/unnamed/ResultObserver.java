package unnamed;

import rx.Subscriber;

/**
 * A request waiting for one result (a tab's screenshot): the value is handed to the subscriber
 * that asked for it, which then completes.
 */
public class ResultObserver<T> {
    public final Subscriber<? super T> subscriber;

    public ResultObserver(Subscriber<? super T> subscriber) {
        this.subscriber = subscriber;
    }

    public void deliver(T value) {
        // An unsubscribed caller gets neither the value nor the completion.
        if (subscriber.isUnsubscribed()) {
            return;
        }
        // Exactly one value and then completion, as a one-shot request expects.
        subscriber.onNext(value);
        subscriber.onCompleted();
    }
}
