package unnamed;

/**
 * A simple wrapper class for a single object. The object
 * can be extracted with its 'value' member variable
 */
public class ObjectHolder {
    /**
     * Null is accepted and kept; the reference is fixed once set.
     */
    public final Object value;

    public ObjectHolder(Object obj) {
        value = obj;
    }
}
