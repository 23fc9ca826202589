/*
 * Holds the contact object and the order id that the connect-with-client request sends, under the
 * keys "contact" and "orderId".
 */
package ru.aldera.hivetaxidriverapp.network;

import com.google.gson.annotations.SerializedName;

import ru.aldera.hivetaxidriverapp.network.models.WS_Contact;

/**
 * Parameters of "Call.connectWithClient".
 */
public class WSConnectWithClient$Request$AParams extends WSRequest$Params {
    @SerializedName("contact")
    public WS_Contact contact;

    @SerializedName("orderId")
    public long orderId;

    public WSConnectWithClient$Request$AParams(WS_Contact contact, long orderId) {
        this.contact = contact;
        this.orderId = orderId;
    }
}
