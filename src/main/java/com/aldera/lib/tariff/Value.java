package com.aldera.lib.tariff;

import com.aldera.lib.tariff.functional.Function;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * A money value that may depend on a base amount: apply(base) gives the amount to add.
 */
public abstract class Value implements Function<BigDecimal, BigDecimal>, Serializable {

    public static Value createFixed(BigDecimal value) {
        return new ValueFixed(value);
    }

    public static Value createPercent(BigDecimal percent) {
        return new ValuePercent(percent);
    }

    /**
     * The result is added to the base, so a multiplier m gives base * (m - 1).
     */
    public static Value createMultiplier(BigDecimal multiplier) {
        return new ValueMultiplier(multiplier);
    }
}
