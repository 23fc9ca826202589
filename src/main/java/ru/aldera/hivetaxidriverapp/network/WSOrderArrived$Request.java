/*
 * Builds the arrived request for one order id and names WSOrderArrived as its handler class.
 */
package ru.aldera.hivetaxidriverapp.network;

/**
 * Calls "Order.arrived" at version "1.0".
 */
public class WSOrderArrived$Request extends WSRequest {

    public WSOrderArrived$Request(long orderId) {
        super("Order.arrived", "1.0");
        params = new WSOrderArrived$Request$AParams(orderId);
    }

    @Override
    public Class getHandlerClass() {
        return WSOrderArrived.class;
    }
}
