// A working replacement of the called members of Chromium's base library (org.chromium.base);
// the real library can't be had.
package org.chromium.base;

/**
 * A one-method callback that receives the result of some work.
 *
 * @param <T> the type of the result
 */
public interface Callback<T> {
    /** Invoked with the result of the work. */
    void onResult(T result);
}
