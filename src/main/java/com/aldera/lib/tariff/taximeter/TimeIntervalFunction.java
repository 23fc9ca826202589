package com.aldera.lib.tariff.taximeter;

import com.aldera.lib.tariff.Defaults;
import com.aldera.lib.tariff.functional.Function;

import java.math.BigDecimal;

/**
 * Time prices per minute; see IntervalFunction.
 */
final class TimeIntervalFunction extends IntervalFunction {

    /**
     * The builder is not used.
     */
    TimeIntervalFunction(TaximeterBuilder builder, Function<BigDecimal, BigDecimal> rounding) {
        super(rounding);
    }

    @Override
    BigDecimal toTariffUnits(long milliseconds) {
        return Defaults.Projection.millisecondsToMinutes.apply(milliseconds);
    }
}
