package unnamed;

/**
 * Abstracts threading: a main-thread check plus two ways to submit a Runnable.
 */
public abstract class TaskExecutor {
	public abstract boolean isMainThread();

	public abstract void execute(Runnable runnable);

	public abstract void post(Runnable runnable);

}
