package unnamed;

/**
 * A manifest image resource offered in one or more sizes.
 */
public interface SizedResource {
    /**
     * Read together with sizesCount(), which counts the sizes offered.
     */
    Dimensions getSize(int index);

    int sizesCount();
}
