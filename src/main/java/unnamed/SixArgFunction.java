/*
 * Type over Function that only declares six type parameters and adds no methods.
 */
package unnamed;

import rx.functions.Function;

public interface SixArgFunction<T1, T2, T3, T4, T5, T6> extends Function {
}
