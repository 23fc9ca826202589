/*
 * Builds the discharging request with the given active flag in its AParams object and names
 * WSMethodOrdersDischarging as its handler class.
 */
package ru.aldera.hivetaxidriverapp.network;

/**
 * Calls "Orders.discharging" at version "1.0".
 */
public class WSMethodOrdersDischarging$Request extends WSRequest {

    public WSMethodOrdersDischarging$Request(boolean active) {
        super("Orders.discharging", "1.0");
        params = new WSMethodOrdersDischarging$Request$AParams(active);
    }

    @Override
    public Class getHandlerClass() {
        return WSMethodOrdersDischarging.class;
    }
}
