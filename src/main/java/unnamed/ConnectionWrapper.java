package unnamed;

/**
 * A session connection that can be closed.
 */
public interface ConnectionWrapper {
    /**
     * Takes nothing and returns nothing, so any failure stays inside the implementation.
     */
    void disconnect();
}
