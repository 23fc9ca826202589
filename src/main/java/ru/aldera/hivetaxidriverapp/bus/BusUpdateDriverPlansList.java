/*
 * Wraps a list of WS_DriverPlanInfo; the constructor stores the reference it is given, and the
 * field is not final.
 */
package ru.aldera.hivetaxidriverapp.bus;

import java.util.List;

import ru.aldera.hivetaxidriverapp.network.models.WS_DriverPlanInfo;

public class BusUpdateDriverPlansList {
    public List<WS_DriverPlanInfo> result;
    public BusUpdateDriverPlansList(List<WS_DriverPlanInfo> result) {
        this.result = result;
    }
}
