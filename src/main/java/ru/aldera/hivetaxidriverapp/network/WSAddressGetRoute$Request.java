/*
 * Builds an "Address.getRoute" request, version "1.0", with the route points as its parameters.
 */
package ru.aldera.hivetaxidriverapp.network;

import java.util.List;

import ru.aldera.hivetaxidriverapp.network.rest.modern.GpsPosition;

public class WSAddressGetRoute$Request extends WSRequest {

    public WSAddressGetRoute$Request(List<GpsPosition> gpsPositions) {
        super("Address.getRoute", "1.0");
        params = new WSAddressGetRoute$Request$AParams(gpsPositions);
    }

    /**
     * Names WSAddressGetRoute as the class that handles this request's reply.
     */
    @Override
    public Class getHandlerClass() {
        return WSAddressGetRoute.class;
    }
}
