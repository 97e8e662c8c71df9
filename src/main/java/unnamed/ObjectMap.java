package unnamed;

/**
 * A small-footprint map that also gives its entries as a {@link MapCollection} view.
 */
public class ObjectMap<K, V> extends ContextViewMap<K, V> {

    private MapCollection<K, V> collection;

    public ObjectMap() {
        super();
    }

    /** The view over this map's entries, made on first use. */
    public MapCollection<K, V> getCollection() {
        // The view is made once, and later calls return the same instance.
        if (collection == null) {
            collection = new MapCollection<K, V>(this);
        }
        return collection;
    }
}
