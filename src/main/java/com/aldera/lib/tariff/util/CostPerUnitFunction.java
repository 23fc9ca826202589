package com.aldera.lib.tariff.util;

import com.aldera.lib.tariff.Defaults;
import com.aldera.lib.tariff.functional.Function;
import com.aldera.lib.tariff.functional.Tuple;

import java.math.BigDecimal;

/**
 * Prices a number of units at a fixed cost per unit, giving (amount, count). For example, 3 units
 * at 50 give (150, 3).
 */
public final class CostPerUnitFunction implements Function<BigDecimal, Tuple<BigDecimal, BigDecimal>> {

    public static final CostPerUnitFunction ZERO = new CostPerUnitFunction(BigDecimal.ZERO);

    private final BigDecimal cost;

    public CostPerUnitFunction(BigDecimal cost) {
        this.cost = cost;
    }

    @Override
    public Tuple<BigDecimal, BigDecimal> apply(BigDecimal units) {
        return Tuple.create(units.multiply(cost, Defaults.mathContext), units);
    }
}
