package unnamed;

/**
 * The owner passed to a {@link JpgFilter}, which ignores it.
 */
public interface FileSource {
}
