/*
 * Shared BigDecimal constants and helpers for tariff arithmetic: an Option holding zero, the
 * numbers 100 and 1000, a rounding function built from a 0.01 factor, and a percentage function.
 */
package com.aldera.lib.tariff;

import com.aldera.lib.tariff.functional.BinaryFunction;
import com.aldera.lib.tariff.functional.Function;
import com.aldera.lib.tariff.functional.Option;

import java.math.BigDecimal;

public final class Defaults$Math {

    public static final Option<BigDecimal> zeroOpt = Option.create(BigDecimal.ZERO);

    public static final BigDecimal hundred = new BigDecimal(100);

    public static final BigDecimal thousand = new BigDecimal(1000);

    public static final Function<BigDecimal, BigDecimal> stepRound = Rounding.byFactor(new BigDecimal("0.01"));

    public static final BinaryFunction<BigDecimal, BigDecimal, BigDecimal> percentOf = new BinaryFunction<BigDecimal, BigDecimal, BigDecimal>() {

        public BigDecimal apply(BigDecimal first, BigDecimal second) {
            // Multiplies first, then divides by 100, both under Defaults.mathContext; for example
            // 250 and 12 give 3000, then 30.
            return first.multiply(second, Defaults.mathContext).divide(hundred, Defaults.mathContext);
        }
    };

}
