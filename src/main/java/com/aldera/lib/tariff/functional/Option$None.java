/*
 * The empty case of Option: isEmpty is true and get throws NoSuchElementException, so callers
 * check isEmpty first.
 */
package com.aldera.lib.tariff.functional;

import java.util.NoSuchElementException;

/**
 * The empty option. There is one instance, and readResolve keeps it single after serialization.
 */
final class Option$None<V> extends Option<V> {

    private static final Option$None<Object> instance = new Option$None<Object>();

    private Option$None() {}

    /**
     * The one instance serves every V, as it holds no value; the unchecked cast cannot fail at
     * runtime.
     */
    @SuppressWarnings("unchecked")
    static <V> Option<V> getInstance() {
        return (Option<V>) instance;
    }

    @Override
    public boolean isEmpty() {
        return true;
    }

    @Override
    public V get() {
        throw new NoSuchElementException("None.get");
    }

    private Object readResolve() {
        return instance;
    }

    @Override
    public String toString() {
        return "None";
    }
}
