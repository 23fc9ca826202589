/*
 * Holds two functions and runs the second on the first's output; the middle type B never leaves
 * apply.
 */
package com.aldera.lib.tariff.functional;

/**
 * Composition: applies f1, then f2 to its result.
 */
final class Functions$AndThenFunctionFunction<A, B, C> implements Function<A, C> {

    private final Function<A, B> f1;

    private final Function<B, C> f2;

    Functions$AndThenFunctionFunction(Function<A, B> f1, Function<B, C> f2) {
        this.f1 = f1;
        this.f2 = f2;
    }

    @Override
    public C apply(A value) {
        // f1 runs first; if it throws, f2 is never called.
        return f2.apply(f1.apply(value));
    }
}
