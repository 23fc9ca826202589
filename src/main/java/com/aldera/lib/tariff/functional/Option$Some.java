/*
 * The filled case of Option, holding one value, possibly null, that get returns; equality and hash
 * come from that value.
 */
package com.aldera.lib.tariff.functional;

/**
 * An option holding a value; equal to another Some with an equal value.
 */
final class Option$Some<V> extends Option<V> {

    private final V value;

    Option$Some(V value) {
        this.value = value;
    }

    @Override
    public boolean isEmpty() {
        return false;
    }

    @Override
    public V get() {
        return value;
    }

    @Override
    public boolean equals(Object o) {
        boolean result = false;
        if (this == o) {
            result = true;
        }
        else if (o != null && getClass() == o.getClass()) {
            final Option$Some<?> that = (Option$Some<?>) o;
            // Null-aware, so two Somes of null are equal; a None never equals a Some, since the
            // classes differ.
            result = value == null ? that.value == null : value.equals(that.value);
        }
        return result;
    }

    @Override
    public int hashCode() {
        // A null value hashes to 0, matching equals.
        return value == null ? 0 : value.hashCode();
    }

    @Override
    public String toString() {
        return "Some(" + value + ')';
    }
}
