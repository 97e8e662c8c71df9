package unnamed;

/**
 * An icon offered in one or more sizes.
 */
public interface SizedIcon {
    /**
     * Read together with sizesCount(), which counts the sizes offered.
     */
    Dimensions getSize(int index);

    int sizesCount();
}
