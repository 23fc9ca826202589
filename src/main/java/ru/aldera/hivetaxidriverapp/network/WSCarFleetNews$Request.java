/*
 * Builds the news request with the given limit in its AParams object and names WSCarFleetNews as
 * its handler class.
 */
package ru.aldera.hivetaxidriverapp.network;

/**
 * Calls "CarFleet.news" at version "1.0".
 */
public class WSCarFleetNews$Request extends WSRequest {

    public WSCarFleetNews$Request(int limit) {
        super("CarFleet.news", "1.0");
        params = new WSCarFleetNews$Request$AParams(limit);
    }

    @Override
    public Class getHandlerClass() {
        return WSCarFleetNews.class;
    }
}
