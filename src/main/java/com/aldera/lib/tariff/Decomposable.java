package com.aldera.lib.tariff;

import com.aldera.lib.tariff.functional.Tuple;

import java.math.BigDecimal;

public interface Decomposable<V> {

    /**
     * Splits into two parts for a ratio in [0..1]; the left part is the ratio's share and both
     * parts add up to the original.
     */
    Tuple<V, V> decompose(BigDecimal ratio);
}
