/*
 * Callable that writes one key/value pair into the shared PreferenceStore when it runs, so the
 * write can be handed to an executor; it always returns null.
 */
package unnamed;

import java.util.concurrent.Callable;

public final class DeferredWriteTask implements Callable<Object> {
    public final String key;
    public final String value;

    public DeferredWriteTask(final String key, final String value) {
        this.key = key;
        this.value = value;
    }

    @Override
    public Object call() {
        PreferenceStore.INSTANCE.put(this.key, this.value);
        return null;
    }
}
