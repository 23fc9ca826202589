/*
 * Builds the underway request for one order id and names WSOrderUnderway as its handler class,
 * with no check on the id.
 */
package ru.aldera.hivetaxidriverapp.network;

/**
 * Calls "Order.underway" at version "1.0".
 */
public class WSOrderUnderway$Request extends WSRequest {

    public WSOrderUnderway$Request(long orderId) {
        super("Order.underway", "1.0");
        params = new WSOrderUnderway$Request$AParams(orderId);
    }

    @Override
    public Class getHandlerClass() {
        return WSOrderUnderway.class;
    }
}
