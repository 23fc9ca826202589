/*
 * Orders driver plans by cost, then by name, for sorting a plan list.
 */
package ru.aldera.hivetaxidriverapp.ui.tariff;

import java.util.Comparator;

import ru.aldera.hivetaxidriverapp.network.models.WS_DriverPlanInfo;

/**
 * Cheapest plan first; plans of the same cost by name.
 */
class PlanComparator implements Comparator<WS_DriverPlanInfo> {
    final FEditPlanActiv editor;

    PlanComparator(FEditPlanActiv editor) {
        this.editor = editor;
    }

    @Override
    public int compare(WS_DriverPlanInfo plan1, WS_DriverPlanInfo plan2) {
        // cost is compared through its own compareTo, so a null cost on plan1 throws.
        int byCost = plan1.cost.compareTo(plan2.cost);
        if (byCost != 0)
            return byCost;
        // String.valueOf turns a null name into "null" instead of throwing. For example, equal
        // costs with the names "Day" and "Night" put Day first.
        return String.valueOf(plan1.name).compareTo(String.valueOf(plan2.name));
    }
}
