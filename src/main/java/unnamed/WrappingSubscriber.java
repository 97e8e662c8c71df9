/*
 * Bridges a single-value result into a Subscriber. On success it installs a SingleProducer
 * carrying the value, so the value is emitted only once the subscriber requests it. Errors pass
 * straight through.
 */
package unnamed;

import rx.SingleSubscriber;
import rx.Subscriber;
import rx.internal.producers.SingleProducer;

public final class WrappingSubscriber<T> extends SingleSubscriber<T> {

    public final Subscriber<? super T> subscriber;

    public WrappingSubscriber(Subscriber<? super T> subscriber) {
        super();
        this.subscriber = subscriber;
    }

    @Override
    public void onSuccess(T r) {
        subscriber.setProducer(new SingleProducer<T>(subscriber, r));
    }

    @Override
    public void onError(Throwable e) {
        subscriber.onError(e);
    }

}
