/*
 * Configures a TransferCalculator by recording a price for each pair of geolocations and item
 * type; build then creates the calculator.
 */
package com.aldera.lib.tariff;

import java.math.BigDecimal;

public interface TransferCalculatorBuilder {

    TransferCalculatorBuilder setConditionItem(long currentGeolocationId, long nextGeolocationId, int itemTypeId, BigDecimal value);

    TransferCalculatorBuilder setFailOnNull(boolean value);

    TransferCalculatorBuilder setVersionV1();

    TransferCalculatorBuilder setVersionV2();

    TransferCalculator build();
}
