/*
 * Builds a "TaxiStands.unregister" request that names no stand and reads its reply into
 * WSStandsUnregister.
 */
package ru.aldera.hivetaxidriverapp.network;

/**
 * Calls "TaxiStands.unregister" at version "1.0".
 */
public class WSStandsUnregister$Request extends WSRequest {

    public WSStandsUnregister$Request() {
        super("TaxiStands.unregister", "1.0");
    }

    @Override
    public Class getHandlerClass() {
        return WSStandsUnregister.class;
    }
}
