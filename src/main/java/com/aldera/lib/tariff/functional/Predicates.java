/*
 * Static helper that builds a Predicate returning the opposite of another one; Option.filterNot
 * relies on it.
 */
package com.aldera.lib.tariff.functional;

public final class Predicates {

    /**
     * Disable instantiation of this class.
     */
    private Predicates() {}

    public static <T> Predicate<T> invert(final Predicate<T> original) {
        return new Predicate<T>() {

            @Override
            public boolean test(T value) {
                return !original.test(value);
            }
        };
    }
}
