/*
 * Builds a "Tariff.getGeometry" envelope for one tariff id and reads the reply into
 * WSTariffGetGeometry.
 */
package ru.aldera.hivetaxidriverapp.network;

/**
 * Calls "Tariff.getGeometry" at version "1.0".
 */
public class WSTariffGetGeometry$Request extends WSRequest {

    public WSTariffGetGeometry$Request(long tariffId) {
        super("Tariff.getGeometry", "1.0");
        params = new WSTariffGetGeometry$Request$AParams(tariffId);
    }

    @Override
    public Class getHandlerClass() {
        return WSTariffGetGeometry.class;
    }
}
