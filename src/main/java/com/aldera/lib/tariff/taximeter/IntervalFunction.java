package com.aldera.lib.tariff.taximeter;

import com.aldera.lib.tariff.Defaults;
import com.aldera.lib.tariff.functional.BinaryFunction;
import com.aldera.lib.tariff.functional.Function;
import com.aldera.lib.tariff.functional.Tuple;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Turns a table of (threshold, price per unit) intervals into a function of (earlier total,
 * accounted) in track units that gives (amount, count). count is the accounted quantity in tariff
 * units, rounded; amount is the price over [earlier total, earlier total + count]. The price of
 * the highest threshold not above a position applies there, and 0 below every threshold. With
 * 10 from 0 and 20 from 1 km, 0.5 km after 0.8 km costs 0.2 * 10 + 0.3 * 20 = 8.
 */
abstract class IntervalFunction implements Function<List<Tuple<BigDecimal, BigDecimal>>, BinaryFunction<Long, Long, Tuple<BigDecimal, BigDecimal>>> {

    private final Function<BigDecimal, BigDecimal> rounding;

    IntervalFunction(Function<BigDecimal, BigDecimal> rounding) {
        this.rounding = rounding;
    }

    /**
     * Meters or milliseconds into kilometers or minutes.
     */
    abstract BigDecimal toTariffUnits(long value);

    @Override
    public BinaryFunction<Long, Long, Tuple<BigDecimal, BigDecimal>> apply(List<Tuple<BigDecimal, BigDecimal>> intervals) {
        // Sorted on a copy; the sort is stable, so of two equal thresholds the later one wins.
        final List<Tuple<BigDecimal, BigDecimal>> sorted = new ArrayList<Tuple<BigDecimal, BigDecimal>>(intervals);
        Collections.sort(sorted, new Comparator<Tuple<BigDecimal, BigDecimal>>() {

            @Override
            public int compare(Tuple<BigDecimal, BigDecimal> first, Tuple<BigDecimal, BigDecimal> second) {
                return first.one.compareTo(second.one);
            }
        });

        return new BinaryFunction<Long, Long, Tuple<BigDecimal, BigDecimal>>() {

            @Override
            public Tuple<BigDecimal, BigDecimal> apply(Long previousTotal, Long accounted) {
                final BigDecimal from = toTariffUnits(previousTotal);
                final BigDecimal count = rounding.apply(toTariffUnits(accounted));
                final BigDecimal to = from.add(count, Defaults.mathContext);

                BigDecimal amount = BigDecimal.ZERO;
                for (int i = 0; i < sorted.size(); i++) {
                    final BigDecimal lower = sorted.get(i).one.max(from);
                    final BigDecimal upper = (i + 1 < sorted.size()) ? sorted.get(i + 1).one.min(to) : to;
                    if (upper.compareTo(lower) > 0) {
                        amount = amount.add(upper.subtract(lower).multiply(sorted.get(i).two, Defaults.mathContext), Defaults.mathContext);
                    }
                }
                return Tuple.create(amount, count);
            }
        };
    }
}
