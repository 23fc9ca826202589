/*
 * Builds a "Session.getConfigs" request that sets no params and reads its reply into
 * WSSessionGetConfigs.
 */
package ru.aldera.hivetaxidriverapp.network;

/**
 * Calls "Session.getConfigs" at version "1.0".
 */
public class WSSessionGetConfigs$Request extends WSRequest {

    public WSSessionGetConfigs$Request() {
        super("Session.getConfigs", "1.0");
    }

    @Override
    public Class getHandlerClass() {
        return WSSessionGetConfigs.class;
    }
}
