/*
 * Yields a percentage of a base through the shared percentOf helper; instances are equal when
 * their percents are equal by BigDecimal.equals, which also compares scale.
 */
package com.aldera.lib.tariff;

import java.math.BigDecimal;

/**
 * A percentage of the base: 15 of 200 gives 30.
 */
public final class ValuePercent extends Value {

    private final BigDecimal percent;

    public ValuePercent(BigDecimal percent) {
        this.percent = percent;
    }

    @Override
    public BigDecimal apply(BigDecimal base) {
        // The base goes first and the percent second.
        return Defaults$Math.percentOf.apply(base, percent);
    }

    @Override
    public boolean equals(Object o) {
        return this == o || (o != null && getClass() == o.getClass() && percent.equals(((ValuePercent) o).percent));
    }

    @Override
    public int hashCode() {
        return percent.hashCode();
    }

    @Override
    public String toString() {
        return "ValuePercent{" + percent + '}';
    }
}
