/*
 * Yields the part a multiplier adds on top of a base, at the shared decimal precision; instances
 * compare by the multiplier.
 */
package com.aldera.lib.tariff;

import java.math.BigDecimal;

/**
 * What a multiplier adds to the base: 1.5 on 200 gives 100, so the total becomes 300.
 */
final class ValueMultiplier extends Value {

    private final BigDecimal multiplier;

    ValueMultiplier(BigDecimal multiplier) {
        this.multiplier = multiplier;
    }

    @Override
    public BigDecimal apply(BigDecimal base) {
        // A multiplier of 1 yields 0, and one below 1 yields a negative amount: 0.8 on 200 gives
        // -40.
        return base.multiply(multiplier.subtract(BigDecimal.ONE), Defaults.mathContext);
    }

    @Override
    public boolean equals(Object o) {
        return this == o || (o != null && getClass() == o.getClass() && multiplier.equals(((ValueMultiplier) o).multiplier));
    }

    @Override
    public int hashCode() {
        return multiplier.hashCode();
    }

    @Override
    public String toString() {
        return "ValueMultiplier{" + multiplier + '}';
    }
}
