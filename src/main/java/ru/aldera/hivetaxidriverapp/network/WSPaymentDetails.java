/*
 * Requests details of a payment transaction and posts them with the requested transaction id. On
 * error, the event carries a null order, so listeners still get an answer for that id.
 */
package ru.aldera.hivetaxidriverapp.network;

import com.google.gson.annotations.SerializedName;

import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.AppServices;
import ru.aldera.hivetaxidriverapp.bus.BusPaymentDetailsCome;

public class WSPaymentDetails extends WSMessage {
    public static void request(long paymentTransactionId) {
        requestedTransactionId = paymentTransactionId;
        AppServices.getWsClient().sendRequest(new WSPaymentDetails$Request(paymentTransactionId));
    }

    @Override
    public void handle() {
        super.handle();
        if (error == null) {
            App.instance.getBus().post(new BusPaymentDetailsCome(result.order, requestedTransactionId));
        } else {
            App.instance.getBus().post(new BusPaymentDetailsCome(null, requestedTransactionId));
        }
    }

    /**
     * Static and transient, so Gson never fills it from the reply; the handler reports this last
     * requested id instead.
     */
    static transient long requestedTransactionId;
    @SerializedName("result")
    WSPaymentDetails$Result result;
}
