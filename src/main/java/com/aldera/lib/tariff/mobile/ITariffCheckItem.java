package com.aldera.lib.tariff.mobile;

import com.aldera.lib.tariff.ItemType;

import java.math.BigDecimal;

/**
 * One line of a tariff check: either an option (getOptionId) or an item of a type (getItemType).
 */
public interface ITariffCheckItem {

    boolean isOption();

    long getOptionId();

    ItemType getItemType();

    BigDecimal getValue();

    BigDecimal getUnits();
}
