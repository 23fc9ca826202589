/*
 * Builds the tariffs request with no parameters and names WSMethodOrdersGetTariffs as its handler
 * class.
 */
package ru.aldera.hivetaxidriverapp.network;

/**
 * Calls "Orders.getTariffs" at version "1.0".
 */
public class WSMethodOrdersGetTariffs$Request extends WSRequest {

    public WSMethodOrdersGetTariffs$Request() {
        super("Orders.getTariffs", "1.0");
    }

    @Override
    public Class getHandlerClass() {
        return WSMethodOrdersGetTariffs.class;
    }
}
