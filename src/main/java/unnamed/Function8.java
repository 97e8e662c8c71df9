/*
 * Method-less marker extending RxJava's Function, with eight type parameters.
 */
package unnamed;

import rx.functions.Function;

public interface Function8<T1, T2, T3, T4, T5, T6, T7, T8> extends Function {
}
