/*
 * Holds one amount and returns it from apply whatever the base; equality and hash follow that
 * amount alone.
 */
package com.aldera.lib.tariff;

import java.math.BigDecimal;

/**
 * Always the same amount, whatever the base.
 */
public final class ValueFixed extends Value {

    private final BigDecimal value;

    public ValueFixed(BigDecimal value) {
        this.value = value;
    }

    @Override
    public BigDecimal apply(BigDecimal base) {
        return value;
    }

    @Override
    public boolean equals(Object o) {
        // BigDecimal.equals also compares scale, so values of 5 and 5.00 are unequal.
        return this == o || (o != null && getClass() == o.getClass() && value.equals(((ValueFixed) o).value));
    }

    @Override
    public int hashCode() {
        return value.hashCode();
    }

    @Override
    public String toString() {
        return "ValueFixed{" + value + '}';
    }
}
