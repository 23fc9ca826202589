/*
 * Builds a "TaxiStands.get" request with no params and reads the reply into WSStandsGet.
 */
package ru.aldera.hivetaxidriverapp.network;

/**
 * Calls "TaxiStands.get" at version "1.0".
 */
public class WSStandsGet$Request extends WSRequest {

    public WSStandsGet$Request() {
        super("TaxiStands.get", "1.0");
    }

    @Override
    public Class getHandlerClass() {
        return WSStandsGet.class;
    }
}
