package com.aldera.lib.tariff.mobile;

import java.math.BigDecimal;

/**
 * getValue applies from getThreshold (kilometers or minutes) up to the next interval's threshold.
 */
public interface ITariffItemInterval {

    BigDecimal getThreshold();

    BigDecimal getValue();
}
