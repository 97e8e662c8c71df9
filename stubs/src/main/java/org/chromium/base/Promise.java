// A working replacement of the called members of Chromium's base library (org.chromium.base);
// the real library can't be had.
package org.chromium.base;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * A value that is produced later: it is either fulfilled with a result or rejected with an
 * exception, once. Callbacks given to {@link #then} run when it settles; on a promise that has
 * already settled they are posted to the looper of the thread that made the promise.
 *
 * @param <T> the type of the result
 */
public class Promise<T> {
    private enum State { PENDING, FULFILLED, REJECTED }

    private final List<Callback<T>> mFulfillCallbacks = new ArrayList<>();
    private final List<Callback<Exception>> mRejectCallbacks = new ArrayList<>();
    private final Handler mHandler;
    private State mState = State.PENDING;
    private T mResult;
    private Exception mRejectReason;

    public Promise() {
        Looper looper = Looper.myLooper();
        mHandler = looper != null ? new Handler(looper) : null;
    }

    /** Adds a callback for the result and one for the rejection reason. */
    public synchronized void then(Callback<T> onFulfill, Callback<Exception> onReject) {
        switch (mState) {
            case PENDING:
                mFulfillCallbacks.add(onFulfill);
                mRejectCallbacks.add(onReject);
                break;
            case FULFILLED:
                post(() -> onFulfill.onResult(mResult));
                break;
            case REJECTED:
                post(() -> onReject.onResult(mRejectReason));
                break;
        }
    }

    /** Settles the promise with a result and runs the fulfil callbacks. */
    public void fulfill(T result) {
        List<Callback<T>> callbacks;
        synchronized (this) {
            // Settling twice always throws here; Chromium's Promise only asserts, so there it
            // fails only when assertions are on.
            if (mState != State.PENDING) {
                throw new IllegalStateException("Promise already settled");
            }
            mState = State.FULFILLED;
            mResult = result;
            callbacks = new ArrayList<>(mFulfillCallbacks);
            mFulfillCallbacks.clear();
            mRejectCallbacks.clear();
        }
        for (Callback<T> callback : callbacks) {
            callback.onResult(result);
        }
    }

    /** Settles the promise with a failure and runs the reject callbacks. */
    public void reject(Exception reason) {
        List<Callback<Exception>> callbacks;
        synchronized (this) {
            if (mState != State.PENDING) {
                throw new IllegalStateException("Promise already settled");
            }
            mState = State.REJECTED;
            mRejectReason = reason;
            callbacks = new ArrayList<>(mRejectCallbacks);
            mFulfillCallbacks.clear();
            mRejectCallbacks.clear();
        }
        for (Callback<Exception> callback : callbacks) {
            callback.onResult(reason);
        }
    }

    private void post(Runnable r) {
        if (mHandler != null) {
            mHandler.post(r);
        } else {
            r.run();
        }
    }
}
