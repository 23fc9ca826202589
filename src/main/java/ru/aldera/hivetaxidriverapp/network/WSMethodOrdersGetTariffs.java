/*
 * Requests the client tariff list. When the reply carries a non-null result, it is cached in the
 * shared driver data before being broadcast on the bus, so subscribers that read driver data
 * already see the new list.
 */
package ru.aldera.hivetaxidriverapp.network;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.AppServices;
import ru.aldera.hivetaxidriverapp.bus.BusMethodOrdersGetTariffs;
import ru.aldera.hivetaxidriverapp.network.models.WS_ClientTariff;

public class WSMethodOrdersGetTariffs extends WSMessage {
    @SerializedName("result")
    List<WS_ClientTariff> result;

    @Override public void handle() {
        super.handle();
        // A missing result leaves the previously cached list untouched.
        if (result != null) {
            // the order lists tell "no tariffs" from "no orders" by these
            AppServices.getDriverData().clientTariffs = result;
            App.instance.getBus().post(new BusMethodOrdersGetTariffs(result));
        }
    }

    public static void request() {
        AppServices.getWsClient().sendRequest(new WSMethodOrdersGetTariffs$Request());
    }
}
