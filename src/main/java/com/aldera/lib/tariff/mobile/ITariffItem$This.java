/*
 * Package helpers for tariff items: reading an item's first interval value and telling whether it
 * is a distance or time unit cost.
 */
package com.aldera.lib.tariff.mobile;

import com.aldera.lib.tariff.ItemType;

import java.math.BigDecimal;

public class ITariffItem$This  {

    /**
     * Disable instantiation of this class.
     */
    private ITariffItem$This() {}

    static BigDecimal getValue(ITariffItem item) {
        // An item with no intervals makes the list lookup throw IndexOutOfBoundsException.
        return item.getIntervals().get(0).getValue();
    }

    static boolean isTravelProperty(ITariffItem item) {
        final ItemType type = item.getItemType();
        return type.equals(ItemType.TRAVEL_DISTANCE_UNIT_COST) || type.equals(ItemType.TRAVEL_TIME_UNIT_COST);
    }
}
