/*
 * Keeps one process-wide set of three RxJava schedulers (computation, io and new-thread), created
 * lazily. The static getters fetch the shared instance through getInstance and pass its scheduler
 * through the matching RxJavaHooks function if one is registered, so a hook installed later still
 * affects every later call. getInstance publishes the instance with a compare-and-set. shutdownAll
 * stops whichever of the three schedulers implement SchedulerLifecycle.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

import rx.Scheduler;
import rx.functions.Func1;
import rx.internal.schedulers.SchedulerLifecycle;
import rx.plugins.RxJavaHooks;
import rx.plugins.RxJavaPlugins;
import rx.plugins.RxJavaSchedulersHook;
import rx.schedulers.Schedulers;

public final class MainScheduler {

    public static Scheduler getComputationScheduler() {
        Scheduler scheduler = getInstance().computationScheduler;
        Func1<Scheduler, Scheduler> f = RxJavaHooks.getOnComputationScheduler();
        // The hook runs on each call and its result is not cached, so the returned scheduler can
        // differ between calls if hooks change.
        if (f != null) {
            return f.call(scheduler);
        } else {
            return scheduler;
        }
    }

    public static Scheduler getIoScheduler() {
        Scheduler scheduler = getInstance().ioScheduler;
        Func1<Scheduler, Scheduler> f = RxJavaHooks.getOnIOScheduler();
        if (f != null) {
            return f.call(scheduler);
        } else {
            return scheduler;
        }
    }

    public static Scheduler getNewThreadScheduler() {
        Scheduler scheduler = getInstance().newThreadScheduler;
        Func1<Scheduler, Scheduler> f = RxJavaHooks.getOnNewThreadScheduler();
        if (f != null) {
            return f.call(scheduler);
        } else {
            return scheduler;
        }
    }

    public static final AtomicReference<MainScheduler> INSTANCE = new AtomicReference<>();

    public final Scheduler computationScheduler;
    public final Scheduler ioScheduler;
    public final Scheduler newThreadScheduler;

    public MainScheduler() {
        RxJavaPlugins.getInstance().getSchedulersHook();

        this.computationScheduler = RxJavaSchedulersHook.createComputationScheduler();
        this.ioScheduler = RxJavaSchedulersHook.createIoScheduler();
        this.newThreadScheduler = RxJavaSchedulersHook.createNewThreadScheduler();
    }

    /**
     * Lock-free lazy creation: concurrent callers may each build an instance, but only the one
     * whose compareAndSet succeeds is kept. A loser shuts its own instance down and loops back to
     * read INSTANCE, so every caller ends up with the same winner.
     */
    public static MainScheduler getInstance() {
        for (; ; ) {
            MainScheduler current = INSTANCE.get();
            if (current != null) {
                return current;
            }

            // if there was no instance we need to make a new one and try to set it with a compare
            // and swap operation.
            MainScheduler update = new MainScheduler();
            if (INSTANCE.compareAndSet(null, update)) {
                // we have succeeded in swapping in new instance, return it.
                return update;
            } else {
                // another thread has already swapped one in, so we need to shutdown the one we
                // just made.
                update.shutdownAll();
            }
        }
    }

    /**
     * Schedulers not implementing SchedulerLifecycle are left as they are; synchronized keeps two
     * concurrent calls on one instance from interleaving.
     */
    public synchronized void shutdownAll() {
        if (computationScheduler instanceof SchedulerLifecycle) {
            ((SchedulerLifecycle) computationScheduler).shutdown();
        }

        if (ioScheduler instanceof SchedulerLifecycle) {
            ((SchedulerLifecycle) ioScheduler).shutdown();
        }

        if (newThreadScheduler instanceof SchedulerLifecycle) {
            ((SchedulerLifecycle) newThreadScheduler).shutdown();
        }
    }
}
