/*
 * Builds the connect-with-client request from a contact and an order id, wraps them in its AParams
 * in the params field, and names WSConnectWithClient as handler class.
 */
package ru.aldera.hivetaxidriverapp.network;

import ru.aldera.hivetaxidriverapp.network.models.WS_Contact;

/**
 * Calls "Call.connectWithClient" at version "1.0".
 */
public class WSConnectWithClient$Request extends WSRequest {

    public WSConnectWithClient$Request(WS_Contact contact, long orderId) {
        super("Call.connectWithClient", "1.0");
        params = new WSConnectWithClient$Request$AParams(contact, orderId);
    }

    @Override
    public Class getHandlerClass() {
        return WSConnectWithClient.class;
    }
}
