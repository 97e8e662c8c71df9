/*
 * Forwards execute, post and isMainThread to a replaceable delegate, which starts as a
 * DefaultExecutorImpl, and exposes one lazily created shared instance.
 */
package unnamed;

public class DefaultTaskExecutor extends TaskExecutor {
    public TaskExecutor defaultExecutor = new DefaultExecutorImpl();
    /**
     * Both fields start as the same object; delegate is public, so reassigning it redirects every
     * later call.
     */
    public TaskExecutor delegate = defaultExecutor;

    static {
        new ExecutorInitA();
        new ExecutorInitB();
    }

    // volatile, since used in double-check
    public static volatile DefaultTaskExecutor sInstance;

    /**
     * Once the field is set it is returned without locking; the null check repeated under the
     * class lock keeps racing first callers from creating two instances.
     */
    public static DefaultTaskExecutor getInstance() {
        if (sInstance != null) {
            return sInstance;
        }
        synchronized (DefaultTaskExecutor.class) {
            if (sInstance == null) {
                sInstance = new DefaultTaskExecutor();
            }
        }
        return sInstance;
    }

    @Override
    public void execute(Runnable runnable) {
        delegate.execute(runnable);
    }

    @Override
    public void post(Runnable runnable) {
        delegate.post(runnable);
    }

    @Override
    public boolean isMainThread() {
        return delegate.isMainThread();
    }
}
