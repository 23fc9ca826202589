/*
 * Builds the decline request for one order id and names WSOrderDecline as its handler class.
 */
package ru.aldera.hivetaxidriverapp.network;

/**
 * Calls "Order.decline" at version "1.0".
 */
public class WSOrderDecline$Request extends WSRequest {

    public WSOrderDecline$Request(long orderId) {
        super("Order.decline", "1.0");
        params = new WSOrderDecline$Request$AParams(orderId);
    }

    @Override
    public Class getHandlerClass() {
        return WSOrderDecline.class;
    }
}
