/*
 * Supplies the distance unit for interval pricing: track meters become kilometers, so the
 * inherited interval table is priced per kilometer.
 */
package com.aldera.lib.tariff.taximeter;

import com.aldera.lib.tariff.Defaults;
import com.aldera.lib.tariff.Defaults$Math;
import com.aldera.lib.tariff.functional.Function;

import java.math.BigDecimal;

/**
 * Distance prices per kilometer; see IntervalFunction.
 */
final class DistanceIntervalFunction extends IntervalFunction {

    /**
     * The builder is not used.
     */
    DistanceIntervalFunction(TaximeterBuilder builder, Function<BigDecimal, BigDecimal> rounding) {
        super(rounding);
    }

    @Override
    BigDecimal toTariffUnits(long meters) {
        // Divides by Defaults$Math.thousand under Defaults.mathContext, so the precision follows
        // that shared context.
        return new BigDecimal(meters).divide(Defaults$Math.thousand, Defaults.mathContext);
    }
}
