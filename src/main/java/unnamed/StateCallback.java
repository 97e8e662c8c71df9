/*
 * Declares two boolean queries, hasPending and canRetry, with no required call order.
 */
package unnamed;

public interface StateCallback {
    boolean hasPending();

    boolean canRetry();
}
