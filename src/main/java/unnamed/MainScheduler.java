package unnamed;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Process-wide holder of the computation, IO and new-thread schedulers, created lazily once.
 */
public final class MainScheduler {

    public static Scheduler getComputationScheduler() {
        Scheduler scheduler = getInstance().computationScheduler;
        // If a hook is installed, callers get whatever it returns instead of the default
        // scheduler.
        ErrorCallback<Scheduler, Scheduler> f = SchedulerHooks.computationSchedulerHook;
        if (f != null) {
            return f.apply(scheduler);
        } else {
            return scheduler;
        }
    }

    public static Scheduler getIoScheduler() {
        Scheduler scheduler = getInstance().ioScheduler;
        ErrorCallback<Scheduler, Scheduler> f = SchedulerHooks.ioSchedulerHook;
        if (f != null) {
            return f.apply(scheduler);
        } else {
            return scheduler;
        }
    }

    public static Scheduler getNewThreadScheduler() {
        // Always returns the shared direct scheduler; neither newThreadScheduler nor any hook is
        // used here.
        return DirectScheduler.INSTANCE;
    }

    public static final AtomicReference<MainScheduler> INSTANCE = new AtomicReference<>();

    public final Scheduler computationScheduler;
    public final Scheduler ioScheduler;
    public final Scheduler newThreadScheduler;

    public MainScheduler() {
        // Hooks are prepared before the schedulers are built.
        SchedulerPlugins.INSTANCE.getSchedulerHooks().prepare();

        this.computationScheduler = SchedulerFactory.createComputationScheduler();
        this.ioScheduler = SchedulerFactory.createIoScheduler();
        this.newThreadScheduler = SchedulerFactory.createNewThreadScheduler();
    }

    public static MainScheduler getInstance() {
        // Lock-free lazy init: several threads may construct an instance, but compareAndSet lets
        // only one win.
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
     * Only schedulers that support shutdown are stopped; others are left as is.
     */
    public synchronized void shutdownAll() {
        if (computationScheduler instanceof ShutdownableScheduler) {
            ((ShutdownableScheduler) computationScheduler).shutdown();
        }

        if (ioScheduler instanceof ShutdownableScheduler) {
            ((ShutdownableScheduler) ioScheduler).shutdown();
        }

        if (newThreadScheduler instanceof ShutdownableScheduler) {
            ((ShutdownableScheduler) newThreadScheduler).shutdown();
        }
    }
}
