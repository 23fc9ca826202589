package com.aldera.lib.tariff.functional;

/**
 * A function defined only for the arguments accepted by isDefined. Applying it elsewhere throws
 * IllegalArgumentException.
 */
public abstract class PartialFunction<A, B> implements Function<A, B> {

    public abstract boolean isDefined(A value);

    protected abstract B apply0(A value);

    @Override
    public B apply(A value) {
        if (!isDefined(value)) {
            throw new IllegalArgumentException("Partial function is not defined at " + value);
        }
        return apply0(value);
    }

    /**
     * Tries this function first and the other one only where this one is not defined.
     */
    public PartialFunction<A, B> orElse(final PartialFunction<A, B> other) {
        final PartialFunction<A, B> self = this;
        return new PartialFunction<A, B>() {

            @Override
            public boolean isDefined(A value) {
                return self.isDefined(value) || other.isDefined(value);
            }

            @Override
            protected B apply0(A value) {
                return self.isDefined(value) ? self.apply0(value) : other.apply0(value);
            }
        };
    }
}
