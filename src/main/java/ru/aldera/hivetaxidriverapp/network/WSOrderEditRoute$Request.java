/*
 * Builds the route edit request from an order id and an address list, stored in its AParams as
 * passed, and names WSOrderEditRoute as handler class.
 */
package ru.aldera.hivetaxidriverapp.network;

import java.util.List;
import ru.aldera.hivetaxidriverapp.network.models.WS_Address;

/**
 * Calls "Order.editRoute" at version "1.0".
 */
public class WSOrderEditRoute$Request extends WSRequest {

    public WSOrderEditRoute$Request(long orderId, List<WS_Address> route) {
        super("Order.editRoute", "1.0");
        params = new WSOrderEditRoute$Request$AParams(orderId, route);
    }

    @Override
    public Class getHandlerClass() {
        return WSOrderEditRoute.class;
    }
}
