/*
 * Builds the submit request, passing shift instance id, order ids and free ride routes in that
 * order to its AParams, and names WSOrdersSubmit as its handler class.
 */
package ru.aldera.hivetaxidriverapp.network;

import java.util.List;
import ru.aldera.hivetaxidriverapp.network.models.WS_FreeRideRoute;

/**
 * Calls "Orders.submit" at version "1.0".
 */
public class WSOrdersSubmit$Request extends WSRequest {

    public WSOrdersSubmit$Request(long shiftInstanceId, List<Long> orderIds, List<WS_FreeRideRoute> freeRideRoutes) {
        super("Orders.submit", "1.0");
        params = new WSOrdersSubmit$Request$AParams(shiftInstanceId, orderIds, freeRideRoutes);
    }

    @Override
    public Class getHandlerClass() {
        return WSOrdersSubmit.class;
    }
}
