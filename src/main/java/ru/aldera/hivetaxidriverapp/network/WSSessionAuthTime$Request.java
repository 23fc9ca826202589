/*
 * Builds a "Session.authTime" request with no params. As a WSSessionAuthType it counts as a
 * sign-in request, and its reply is read into WSSessionAuthTime.
 */
package ru.aldera.hivetaxidriverapp.network;

/**
 * Calls "Session.authTime" at version "1.0".
 */
public class WSSessionAuthTime$Request extends WSRequest implements WSSessionAuthType {

    public WSSessionAuthTime$Request() {
        super("Session.authTime", "1.0");
    }

    @Override
    public Class getHandlerClass() {
        return WSSessionAuthTime.class;
    }
}
