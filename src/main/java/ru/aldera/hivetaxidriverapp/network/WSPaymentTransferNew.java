/*
 * Starts a transfer of an amount from a checkout id. On a successful reply, the parsed result is
 * posted on the bus before the base error handling runs.
 */
package ru.aldera.hivetaxidriverapp.network;

import com.google.gson.annotations.SerializedName;

import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.AppServices;
import ru.aldera.hivetaxidriverapp.bus.BusHideProgress;
import ru.aldera.hivetaxidriverapp.bus.BusPaymentTransferNewCome;

public class WSPaymentTransferNew extends WSMessage {
    public static void request(long checkoutId, float amount) {
        AppServices.getWsClient().sendRequest(new WSPaymentTransferNew$Request(checkoutId, amount));
    }

    @Override
    public void handle() {
        App.instance.getBus().post(new BusHideProgress());
        if (error == null) {
            App.instance.getBus().post(new BusPaymentTransferNewCome(result));
        }

        super.handle();
    }

    @SerializedName("result")
    WSPaymentTransferNew$Result result;
}
