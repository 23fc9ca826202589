/*
 * A tariff entry: its item type and the intervals that carry its values.
 */
package com.aldera.lib.tariff.mobile;

import com.aldera.lib.tariff.ItemType;

import java.util.List;

public interface ITariffItem {

    ItemType getItemType();

    List<ITariffItemInterval> getIntervals();
}
