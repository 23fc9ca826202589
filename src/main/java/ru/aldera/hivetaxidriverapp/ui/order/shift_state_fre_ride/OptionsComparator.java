/*
 * Sorts options alphabetically regardless of case. Example: "b", null, "A" sort as "A", "b", null.
 */
package ru.aldera.hivetaxidriverapp.ui.order.shift_state_fre_ride;

import java.util.Comparator;

import ru.aldera.hivetaxidriverapp.network.models.WS_ClientTariffOption;

/**
 * Orders tariff options by name; options without a name go last.
 */
class OptionsComparator implements Comparator<WS_ClientTariffOption> {
    final FFreeRideOptions options;

    OptionsComparator(FFreeRideOptions options) {
        this.options = options;
    }

    @Override
    public int compare(WS_ClientTariffOption o1, WS_ClientTariffOption o2) {
        // Two null names compare as 0, so the order stays consistent when both are missing.
        if (o1.name == null) {
            return o2.name == null ? 0 : 1;
        }
        if (o2.name == null) {
            return -1;
        }
        return o1.name.compareToIgnoreCase(o2.name);
    }
}
