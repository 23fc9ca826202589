/*
 * Builds the try-take request for one order id and names WSOrderTryTake as its handler class.
 */
package ru.aldera.hivetaxidriverapp.network;

/**
 * Calls "Order.tryTake" at version "1.0".
 */
public class WSOrderTryTake$Request extends WSRequest {

    public WSOrderTryTake$Request(long orderId) {
        super("Order.tryTake", "1.0");
        params = new WSOrderTryTake$Request$AParams(orderId);
    }

    @Override
    public Class getHandlerClass() {
        return WSOrderTryTake.class;
    }
}
