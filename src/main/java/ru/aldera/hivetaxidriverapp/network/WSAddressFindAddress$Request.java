/*
 * Builds an address search request from text, city id and position, wraps them in an AParams
 * object stored in the inherited params field, and names WSAddressFindAddress as handler class.
 */
package ru.aldera.hivetaxidriverapp.network;

import ru.aldera.hivetaxidriverapp.network.models.WS_Position;

/**
 * Calls "Address.findAddress" at version "1.0".
 */
public class WSAddressFindAddress$Request extends WSRequest {

    public WSAddressFindAddress$Request(String text, long cityId, WS_Position pos) {
        super("Address.findAddress", "1.0");
        params = new WSAddressFindAddress$Request$AParams(text, cityId, pos);
    }

    @Override
    public Class getHandlerClass() {
        return WSAddressFindAddress.class;
    }
}
