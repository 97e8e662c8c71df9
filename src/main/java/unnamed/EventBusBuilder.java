/*
 * Holds event-bus settings, most defaulting to true, with one static cached thread pool shared as
 * the default executor.
 */
package unnamed;

import android.os.Looper;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class EventBusBuilder {
	public static final ExecutorService threadPool = Executors.newCachedThreadPool();
	public boolean logEnabled = true;
	public DeliveryHandler handler;
	public ExecutorService executor = threadPool;
	public boolean strictMode = true;
	public boolean cacheEnabled = true;
	public boolean retryOnFailure = true;
	public boolean notifyOnChange = true;

	public List<ServiceProvider> subscribers;
	public Logger logger;
	public boolean isDestroyed;
	public boolean isActive;
	public boolean isClosed;

	/**
	 * Returns null instead of propagating a RuntimeException from the Looper lookup, so callers
	 * test for null.
	 */
	public Object getMainLooper() {
		try {
			return Looper.getMainLooper();
		} catch (RuntimeException e) {
		}
		return null;
	}
}
