/*
 * Builds a "Location.send" envelope from latitude and longitude, in that argument order, and reads
 * the reply into WSSendLocation.
 */
package ru.aldera.hivetaxidriverapp.network;

/**
 * Calls "Location.send" at version "1.0".
 */
public class WSSendLocation$Request extends WSRequest {

    public WSSendLocation$Request(double lat, double lng) {
        super("Location.send", "1.0");
        params = new WSSendLocation$Request$AParams(lat, lng);
    }

    @Override
    public Class getHandlerClass() {
        return WSSendLocation.class;
    }
}
