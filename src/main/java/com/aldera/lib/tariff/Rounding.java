package com.aldera.lib.tariff;

import com.aldera.lib.tariff.functional.Function;
import com.aldera.lib.tariff.functional.Functions;

import java.math.BigDecimal;
import java.math.RoundingMode;

public final class Rounding {

    /**
     * Disable instantiation of this class.
     */
    private Rounding() {}

    /**
     * Rounds to the nearest multiple of factor, halves up: by 1, 101.30 gives 101 and 101.50 gives
     * 102. A factor of zero or less leaves values unrounded, since tariffs send 0 for no rounding.
     */
    public static Function<BigDecimal, BigDecimal> byFactor(final BigDecimal factor) {
        if (factor.signum() <= 0) {
            return Functions.identity();
        }
        return new Function<BigDecimal, BigDecimal>() {

            @Override
            public BigDecimal apply(BigDecimal value) {
                return value.divide(factor, 0, RoundingMode.HALF_UP).multiply(factor);
            }
        };
    }
}
