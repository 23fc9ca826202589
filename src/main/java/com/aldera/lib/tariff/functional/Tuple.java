/*
 * Holds two values in public final fields, set once by the constructor or by create. equals needs
 * the exact same class and compares both fields, counting two nulls as equal. hashCode mixes both
 * hashes, so equal pairs hash alike.
 */
package com.aldera.lib.tariff.functional;

import java.io.Serializable;

/**
 * Immutable pair. Money pairs in this library are always (amount, count).
 */
public final class Tuple<A, B> implements Serializable {

    public final A one;

    public final B two;

    public Tuple(A one, B two) {
        this.one = one;
        this.two = two;
    }

    public static <A, B> Tuple<A, B> create(A one, B two) {
        return new Tuple<A, B>(one, two);
    }

    @Override
    public boolean equals(Object o) {
        boolean result = false;
        if (this == o) {
            result = true;
        }
        else if (o != null && getClass() == o.getClass()) {
            final Tuple<?, ?> that = (Tuple<?, ?>) o;
            result = (one == null ? that.one == null : one.equals(that.one))
                    && (two == null ? that.two == null : two.equals(that.two));
        }
        return result;
    }

    @Override
    public int hashCode() {
        int result = one == null ? 0 : one.hashCode();
        // A null field hashes as 0, so (null, 5) hashes as 31 * 0 + 5 = 5.
        result = 31 * result + (two == null ? 0 : two.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "Tuple{" + one + ", " + two + '}';
    }
}
