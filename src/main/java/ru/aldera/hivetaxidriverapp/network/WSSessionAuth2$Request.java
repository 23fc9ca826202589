/*
 * Builds the version 2.0 "Session.auth" request with a params object made from no arguments, and
 * the WSSessionAuthType marker identifies it as a sign-in request.
 */
package ru.aldera.hivetaxidriverapp.network;

/**
 * Calls "Session.auth" at version "2.0".
 */
public class WSSessionAuth2$Request extends WSRequest implements WSSessionAuthType {

    public WSSessionAuth2$Request() {
        super("Session.auth", "2.0");
        params = new WSSessionAuth2$Request$AParams();
    }

    @Override
    public Class getHandlerClass() {
        return WSSessionAuth2.class;
    }
}
