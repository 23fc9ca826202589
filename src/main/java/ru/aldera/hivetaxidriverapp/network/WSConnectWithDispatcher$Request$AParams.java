/*
 * Holds the contact and order id for the connect-with-dispatcher request; fields and keys match
 * WSConnectWithClient$Request$AParams, so only the request's method name tells the two calls
 * apart.
 */
package ru.aldera.hivetaxidriverapp.network;

import com.google.gson.annotations.SerializedName;

import ru.aldera.hivetaxidriverapp.network.models.WS_Contact;

/**
 * Parameters of "Call.connectWithDispatcher".
 */
public class WSConnectWithDispatcher$Request$AParams extends WSRequest$Params {
    @SerializedName("contact")
    public WS_Contact contact;

    @SerializedName("orderId")
    public long orderId;

    public WSConnectWithDispatcher$Request$AParams(WS_Contact contact, long orderId) {
        this.contact = contact;
        this.orderId = orderId;
    }
}
