package unnamed;

import android.support.v4.util.ArrayMap;

/**
 * A memory-saving map (the support library's ArrayMap), used for small maps keyed by contexts,
 * views or clients.
 */
public class ContextViewMap<K, V> extends ArrayMap<K, V> {

    public ContextViewMap() {
        super();
    }

    /**
     * The capacity only presizes the backing arrays; it is not a limit.
     */
    public ContextViewMap(int capacity) {
        super(capacity);
    }
}
