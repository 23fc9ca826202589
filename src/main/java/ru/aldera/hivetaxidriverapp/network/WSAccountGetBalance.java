/*
 * Asks the server for the driver's account balance. When the reply is handled, a non-null result
 * is stored in the shared driver data and a bus event is posted so listeners can read the new
 * value.
 */
package ru.aldera.hivetaxidriverapp.network;

import com.google.gson.annotations.SerializedName;

import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.bus.BusDriverBalanceChanged;
import ru.aldera.hivetaxidriverapp.AppServices;

public class WSAccountGetBalance extends WSMessage {

    @SuppressWarnings("unused") @SerializedName("result") Float result;

    public static void request() {
        AppServices.getWsClient().sendRequest(new WSAccountGetBalance$Request());
    }

    @Override
    public void handle() {
        super.handle();

        // A reply with no result leaves the stored balance unchanged and posts nothing.
        if (result != null) {
            AppServices.getDriverData().balance = result;
            App.instance.getBus().post(new BusDriverBalanceChanged());
        }
    }
}
