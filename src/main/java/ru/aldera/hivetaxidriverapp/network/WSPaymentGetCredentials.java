/*
 * Requests payment credentials. The reply hides progress, runs the base error handling and, when a
 * result was parsed, posts it on the bus. The result is checked rather than the error field, so a
 * reply without a result posts nothing.
 */
package ru.aldera.hivetaxidriverapp.network;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.AppServices;
import ru.aldera.hivetaxidriverapp.bus.BusHideProgress;
import ru.aldera.hivetaxidriverapp.bus.PaymentCredentialsCome;

public class WSPaymentGetCredentials extends WSMessage {
    public static void request() {
        AppServices.getWsClient().sendRequest(new WSPaymentGetCredentials$Request());
    }

    @Override
    public void handle() {
        App.instance.getBus().post(new BusHideProgress());
        super.handle();

        if (result != null) {
            App.instance.getBus().post(new PaymentCredentialsCome(result));
        }
    }

    @SerializedName("result")
    public Payments result;

    /**
     * QIWI top-up credentials: the organization id and the phones to pay from.
     */
    public static class Payments {
        @SerializedName("orgId")
        public long orgId;

        @SerializedName("values")
        public ArrayList<String> values;
    }
}
