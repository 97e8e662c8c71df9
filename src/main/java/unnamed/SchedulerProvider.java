/*
 * Holds a single process-wide scheduler bound to the Android main looper, created on first
 * request.
 */
package unnamed;

import android.os.Looper;

import java.util.concurrent.atomic.AtomicReference;

import rx.Scheduler;
import rx.plugins.RxJavaPlugins;

public final class SchedulerProvider {
    public final Scheduler scheduler;
    public static final AtomicReference<SchedulerProvider> INSTANCE = new AtomicReference<>();

    public static Scheduler getMainScheduler() {
        SchedulerProvider s;
        Scheduler scheduler;
        // The loop may build several providers when threads race; compareAndSet keeps only the
        // first, and the other threads discard theirs and reuse it.
        while ((s = INSTANCE.get()) == null) {
            s = new SchedulerProvider();
            if (INSTANCE.compareAndSet(null, s))
                break;
        }
        scheduler = s.scheduler;
        return scheduler;
    }

    public SchedulerProvider() {
        RxJavaPlugins.getInstance().getSchedulersHook();
        // Each provider creates its own scheduler, but only the stored provider's scheduler is
        // ever returned.
        scheduler = new MainThreadScheduler(Looper.getMainLooper());
    }
}
