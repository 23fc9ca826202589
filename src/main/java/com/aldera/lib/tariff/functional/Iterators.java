package com.aldera.lib.tariff.functional;

import java.util.Iterator;

public final class Iterators {

    /**
     * Disable instantiation of this class.
     */
    private Iterators() {}

    /**
     * Left fold: f(...f(f(zero, e1), e2)..., en). An empty iterator gives zero.
     */
    public static <T, R> R fold(Iterator<T> iterator, R zero, BinaryFunction<R, T, R> f) {
        R acc = zero;
        while (iterator.hasNext()) {
            acc = f.apply(acc, iterator.next());
        }
        return acc;
    }
}
