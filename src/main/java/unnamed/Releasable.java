/*
 * A single-method interface, and each implementer decides what release does.
 */
package unnamed;

public interface Releasable {
    void release();
}
