/*
 * Pair of two longs that is equal by both values and hashes the same way, so it can serve as a
 * hash map key.
 */
package com.aldera.lib.tariff.functional;

/**
 * Pair of longs, used as a (from, to) map key.
 */
public final class TupleLL {

    private final long one;

    private final long two;

    public TupleLL(long one, long two) {
        this.one = one;
        this.two = two;
    }

    @Override
    public boolean equals(Object o) {
        boolean result = false;
        if (this == o) {
            result = true;
        }
        else if (o != null && getClass() == o.getClass()) {
            final TupleLL that = (TupleLL) o;
            result = one == that.one && two == that.two;
        }
        return result;
    }

    @Override
    public int hashCode() {
        // Folds each long's high 32 bits into its low ones. The 31 keeps order, so (1, 2) gives 33
        // and (2, 1) gives 63.
        int result = (int) (one ^ (one >>> 32));
        result = 31 * result + (int) (two ^ (two >>> 32));
        return result;
    }

    @Override
    public String toString() {
        return "(" + one + ", " + two + ')';
    }
}
