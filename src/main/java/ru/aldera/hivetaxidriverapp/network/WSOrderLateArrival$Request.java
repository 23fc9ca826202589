/*
 * Builds the late arrival request, passing the order id and then the time to its AParams, and
 * names WSOrderLateArrival as its handler class.
 */
package ru.aldera.hivetaxidriverapp.network;

/**
 * Calls "Order.lateArrival" at version "1.0".
 */
public class WSOrderLateArrival$Request extends WSRequest {

    public WSOrderLateArrival$Request(long orderId, long lateArrivalTime) {
        super("Order.lateArrival", "1.0");
        params = new WSOrderLateArrival$Request$AParams(orderId, lateArrivalTime);
    }

    @Override
    public Class getHandlerClass() {
        return WSOrderLateArrival.class;
    }
}
