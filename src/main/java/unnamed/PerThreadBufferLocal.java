/*
 * Thread-local that lazily creates a separate EventBus.ThreadBuffer for each thread on its first
 * get.
 */
package unnamed;

public class PerThreadBufferLocal extends ThreadLocal<EventBus.ThreadBuffer> {
    public PerThreadBufferLocal(EventBus eventBus) {
    }

    @Override
    public EventBus.ThreadBuffer initialValue() {
        return new EventBus.ThreadBuffer();
    }
}
