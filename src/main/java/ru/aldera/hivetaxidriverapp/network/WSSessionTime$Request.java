/*
 * Builds a "Session.time" request with no params and reads the reply into WSSessionTime.
 */
package ru.aldera.hivetaxidriverapp.network;

/**
 * Calls "Session.time" at version "1.0".
 */
public class WSSessionTime$Request extends WSRequest {

    public WSSessionTime$Request() {
        super("Session.time", "1.0");
    }

    @Override
    public Class getHandlerClass() {
        return WSSessionTime.class;
    }
}
