/*
 * A single-method check that says whether a value passes.
 */
package com.aldera.lib.tariff.functional;

public interface Predicate<T> {

    boolean test(T value);
}
