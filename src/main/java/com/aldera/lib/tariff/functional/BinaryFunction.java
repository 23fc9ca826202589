/*
 * A function of two arguments, used as the step of Iterators.fold.
 */
package com.aldera.lib.tariff.functional;

public interface BinaryFunction<A, B, R> {

    R apply(A first, B second);
}
