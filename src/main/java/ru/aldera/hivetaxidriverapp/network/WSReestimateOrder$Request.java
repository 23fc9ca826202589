/*
 * Wraps the reestimate parameters in a request for the "Order.reestimate" method at version "2.1",
 * and names WSReestimateOrder as the class that handles the reply.
 */
package ru.aldera.hivetaxidriverapp.network;

import ru.aldera.hivetaxidriverapp.taximeter.TaximeterTrip;

public class WSReestimateOrder$Request extends WSRequest {
    public WSReestimateOrder$Request(long id, TaximeterTrip ordinaryRide, TaximeterTrip contractorRide) {
        super("Order.reestimate", "2.1");
        this.params = new WSReestimateOrder$Request$AParams(id, ordinaryRide, contractorRide);
    }

    @Override
    public Class getHandlerClass() {
        return WSReestimateOrder.class;
    }
}
