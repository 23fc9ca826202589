/*
 * Builds the nearest-address request from a latitude and longitude, passed in that order to its
 * AParams object, and names WSAddressFindNearest as handler class.
 */
package ru.aldera.hivetaxidriverapp.network;

/**
 * Calls "Address.findNearest" at version "1.0".
 */
public class WSAddressFindNearest$Request extends WSRequest {

    public WSAddressFindNearest$Request(double lat, double lng) {
        super("Address.findNearest", "1.0");
        params = new WSAddressFindNearest$Request$AParams(lat, lng);
    }

    @Override
    public Class getHandlerClass() {
        return WSAddressFindNearest.class;
    }
}
