/*
 * Builds a "TaxiStands.register" envelope for one stand id and reads the reply into
 * WSStandsRegister.
 */
package ru.aldera.hivetaxidriverapp.network;

/**
 * Calls "TaxiStands.register" at version "1.0".
 */
public class WSStandsRegister$Request extends WSRequest {

    public WSStandsRegister$Request(long standId) {
        super("TaxiStands.register", "1.0");
        params = new WSStandsRegister$Request$AParams(standId);
    }

    @Override
    public Class getHandlerClass() {
        return WSStandsRegister.class;
    }
}
