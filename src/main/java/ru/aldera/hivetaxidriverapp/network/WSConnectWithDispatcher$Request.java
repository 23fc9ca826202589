/*
 * Builds the connect-with-dispatcher request from a contact and an order id and names
 * WSConnectWithDispatcher as handler class; apart from these names it matches the client request.
 */
package ru.aldera.hivetaxidriverapp.network;

import ru.aldera.hivetaxidriverapp.network.models.WS_Contact;

/**
 * Calls "Call.connectWithDispatcher" at version "1.0".
 */
public class WSConnectWithDispatcher$Request extends WSRequest {

    public WSConnectWithDispatcher$Request(WS_Contact contact, long orderId) {
        super("Call.connectWithDispatcher", "1.0");
        params = new WSConnectWithDispatcher$Request$AParams(contact, orderId);
    }

    @Override
    public Class getHandlerClass() {
        return WSConnectWithDispatcher.class;
    }
}
