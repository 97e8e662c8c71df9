/*
 * Adapts an Android Handler to Rx's Scheduler. Every worker posts to the one shared Handler and
 * tags each Message with itself, so unsubscribing the worker cancels all of its pending actions at
 * once; each queued action is also a Subscription that cancels just itself. Actions pass through
 * RxJavaHooks before queuing, and failures are reported there too.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.TimeUnit;

import rx.Scheduler;
import rx.Subscription;
import rx.functions.Action0;
import rx.plugins.RxJavaHooks;
import rx.subscriptions.Subscriptions;

/**
 * An Rx scheduler that runs its actions on the thread of a {@link Looper} (the main thread for
 * {@link SchedulerProvider}), in posting order; an unsubscribed worker drops what it has queued.
 */
public final class MainThreadScheduler extends Scheduler {
    public final Handler handler;

    public MainThreadScheduler(Looper looper) {
        handler = new Handler(looper);
    }

    @Override
    public Worker createWorker() {
        // Workers share the one Handler, but each cancels only its own messages because each uses
        // itself as the message token.
        return new HandlerWorker(handler);
    }

    /** Posts actions to the handler; each message carries the worker as its token. */
    static final class HandlerWorker extends Worker {
        private final Handler handler;
        private volatile boolean unsubscribed;

        HandlerWorker(Handler handler) {
            this.handler = handler;
        }

        @Override
        public Subscription schedule(Action0 action) {
            return schedule(action, 0, TimeUnit.MILLISECONDS);
        }

        @Override
        public Subscription schedule(Action0 action, long delayTime, TimeUnit unit) {
            if (unsubscribed) {
                return Subscriptions.unsubscribed();
            }
            Action0 hooked = RxJavaHooks.onScheduledAction(action);
            ScheduledAction scheduled = new ScheduledAction(hooked, handler);
            android.os.Message message = android.os.Message.obtain(handler, scheduled);
            // With the worker as the message token, unsubscribe() can remove every message this
            // worker posted in a single call.
            message.obj = this;
            handler.sendMessageDelayed(message, unit.toMillis(delayTime));
            // Checked again after posting: if unsubscribe() ran meanwhile on another thread, its
            // removal may have missed this message, so the message is taken off here.
            if (unsubscribed) {
                handler.removeCallbacks(scheduled);
                return Subscriptions.unsubscribed();
            }
            return scheduled;
        }

        @Override
        public void unsubscribe() {
            unsubscribed = true;
            handler.removeCallbacksAndMessages(this);
        }

        @Override
        public boolean isUnsubscribed() {
            return unsubscribed;
        }
    }

    /** One queued action; unsubscribing it takes it off the queue. */
    static final class ScheduledAction implements Runnable, Subscription {
        private final Action0 action;
        private final Handler handler;
        private volatile boolean unsubscribed;

        ScheduledAction(Action0 action, Handler handler) {
            this.action = action;
            this.handler = handler;
        }

        @Override
        public void run() {
            try {
                action.call();
            } catch (Throwable e) {
                RxJavaHooks.onError(e);
                // After RxJavaHooks sees the error, it is also handed to the thread's
                // uncaught-exception handler, so the failure is not swallowed.
                Thread thread = Thread.currentThread();
                thread.getUncaughtExceptionHandler().uncaughtException(thread, e);
            }
        }

        @Override
        public void unsubscribe() {
            unsubscribed = true;
            // removeCallbacks matches this Runnable, so only this action leaves the queue; an
            // action already running is not stopped.
            handler.removeCallbacks(this);
        }

        @Override
        public boolean isUnsubscribed() {
            return unsubscribed;
        }
    }
}
