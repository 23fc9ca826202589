package ru.aldera.hivetaxidriverapp.ui.tariff;

import ru.aldera.hivetaxidriverapp.network.models.WS_DriverPlanInfo;

/**
 * Taps on the rows of the plan list.
 */
interface TariffListener {
    /**
     * A plan picked to be activated.
     */
    void onPlanSelected(WS_DriverPlanInfo plan);

    /**
     * The active plan, to be closed.
     */
    void onPlanActionClicked(WS_DriverPlanInfo plan);
}
