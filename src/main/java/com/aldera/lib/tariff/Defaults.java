package com.aldera.lib.tariff;

import com.aldera.lib.tariff.functional.BinaryFunction;
import com.aldera.lib.tariff.functional.Function;

import java.math.BigDecimal;
import java.math.MathContext;

public final class Defaults {

    /**
     * Bounded precision, so divisions such as free distance over total always end.
     */
    public static final MathContext mathContext = MathContext.DECIMAL64;

    /**
     * Disable instantiation of this class.
     */
    private Defaults() {}

    /**
     * Conversions between tariff units (minutes, kilometers) and track units (milliseconds,
     * meters). Fractions of a millisecond or meter are dropped.
     */
    public static final class Projection {

        private static final BigDecimal minute = new BigDecimal(60000);

        public static final Function<BigDecimal, Long> minutesToMilliseconds = new Function<BigDecimal, Long>() {

            @Override
            public Long apply(BigDecimal minutes) {
                return minutes.multiply(minute).longValue();
            }
        };

        public static final Function<BigDecimal, Long> kilometersToMeters = new Function<BigDecimal, Long>() {

            @Override
            public Long apply(BigDecimal kilometers) {
                return kilometers.multiply(Defaults$Math.thousand).longValue();
            }
        };

        public static final Function<Long, BigDecimal> millisecondsToMinutes = new Function<Long, BigDecimal>() {

            @Override
            public BigDecimal apply(Long milliseconds) {
                return new BigDecimal(milliseconds).divide(minute, mathContext);
            }
        };

        private Projection() {}
    }

    public static final class Collectors {

        /**
         * Adds an item's amount to the running sum.
         */
        public static final BinaryFunction<BigDecimal, ExplanationItem, BigDecimal> explanationValue = new BinaryFunction<BigDecimal, ExplanationItem, BigDecimal>() {

            @Override
            public BigDecimal apply(BigDecimal acc, ExplanationItem item) {
                return acc.add(item.getAmount(), mathContext);
            }
        };

        private Collectors() {}
    }
}
