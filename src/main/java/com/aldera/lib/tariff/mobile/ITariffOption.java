package com.aldera.lib.tariff.mobile;

import java.math.BigDecimal;

public interface ITariffOption {

    long getOptionId();

    String getName();

    /** An amount, or a percentage when isPercent */
    BigDecimal getValue();

    boolean isPercent();
}
