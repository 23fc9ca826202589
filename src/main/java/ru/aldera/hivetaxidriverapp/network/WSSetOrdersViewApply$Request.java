/*
 * Builds an "Order.view.apply" envelope whose params object is made from a type string, and reads
 * the reply into WSSetOrdersViewApply.
 */
package ru.aldera.hivetaxidriverapp.network;

/**
 * Calls "Order.view.apply" at version "1.0".
 */
public class WSSetOrdersViewApply$Request extends WSRequest {

    public WSSetOrdersViewApply$Request(String type) {
        super("Order.view.apply", "1.0");
        params = new WSSetOrdersViewApply$Request$OrdersViewApply(type);
    }

    @Override
    public Class getHandlerClass() {
        return WSSetOrdersViewApply.class;
    }
}
