package unnamed;

import java.util.AbstractSet;
import java.util.Iterator;
import java.util.Map;

/**
 * Views over a map's contents; the entry-set view is made lazily by the user and cached in
 * entrySetView.
 */
public class MapCollection<K, V> {

    public final Map<K, V> map;
    /**
     * Null until created and stored by the user.
     */
    public EntrySet entrySetView;

    public MapCollection(Map<K, V> map) {
        this.map = map;
    }

    /** The map's entries; removing through the iterator removes from the map. */
    public class EntrySet extends AbstractSet<Map.Entry<K, V>> {

        @Override
        public Iterator<Map.Entry<K, V>> iterator() {
            // Iteration and iterator removal act on the map directly; add is unsupported, as in
            // AbstractSet.
            return map.entrySet().iterator();
        }

        @Override
        public int size() {
            return map.size();
        }
    }
}
