/*
 * Builds the try-apply request for one order id and names WSOrderTryApply as its handler class,
 * with no check on the id.
 */
package ru.aldera.hivetaxidriverapp.network;

/**
 * Calls "Order.tryApply" at version "1.0".
 */
public class WSOrderTryApply$Request extends WSRequest {

    public WSOrderTryApply$Request(long orderId) {
        super("Order.tryApply", "1.0");
        params = new WSOrderTryApply$Request$AParams(orderId);
    }

    @Override
    public Class getHandlerClass() {
        return WSOrderTryApply.class;
    }
}
