/*
 * Asks the server for the addresses nearest to a latitude and longitude, and passes the reply's
 * address list on to bus subscribers.
 */
package ru.aldera.hivetaxidriverapp.network;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.bus.BusAddressFindNearest;
import ru.aldera.hivetaxidriverapp.AppServices;
import ru.aldera.hivetaxidriverapp.network.models.WS_Address;

public class WSAddressFindNearest extends WSMessage {

    @SuppressWarnings("unused")
    @SerializedName("result")
    List<WS_Address> result;

    public static void request(double lat, double lng) {
        AppServices.getWsClient().sendRequest(new WSAddressFindNearest$Request(lat, lng));
    }

    @Override
    public void handle() {
        super.handle();

        // The list is posted even when it is null, so subscribers must handle a missing result.
        App.instance.getBus().post(new BusAddressFindNearest(result));
    }
}
