package unnamed;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;

import rx.Subscriber;

/**
 * Subscriber for a blocking wait on the first value of a source: keeps the value (or the error)
 * and opens the latch when the source ends.
 */
public class LatchObserver<T> extends Subscriber<T> {
    public final AtomicReference<T> value;
    public final CountDownLatch latch;
    public final AtomicReference<Throwable> error;

    public LatchObserver(AtomicReference<T> value, CountDownLatch latch,
            AtomicReference<Throwable> error) {
        this.value = value;
        this.latch = latch;
        this.error = error;
    }

    @Override
    public void onNext(T t) {
        // Only the first value counts; the rest of the source is not needed.
        value.set(t);
        unsubscribe();
        // The value is set before the latch opens, so a thread woken from await() sees it.
        latch.countDown();
    }

    @Override
    public void onError(Throwable e) {
        // Stored before countDown for the same reason; value stays unset.
        error.set(e);
        latch.countDown();
    }

    @Override
    public void onCompleted() {
        // A source ending with no value leaves both references untouched, so the waiter must
        // handle an empty value.
        latch.countDown();
    }
}
