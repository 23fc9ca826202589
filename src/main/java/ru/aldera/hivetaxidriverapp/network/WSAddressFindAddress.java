/*
 * Sends an address search made of a text query, a city id and a position. Whatever address list
 * the reply carries is passed on to bus subscribers.
 */
package ru.aldera.hivetaxidriverapp.network;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.bus.BusAddressFindAddress;
import ru.aldera.hivetaxidriverapp.AppServices;
import ru.aldera.hivetaxidriverapp.network.models.WS_Address;
import ru.aldera.hivetaxidriverapp.network.models.WS_Position;

public class WSAddressFindAddress extends WSMessage {

    @SuppressWarnings("unused")
    @SerializedName("result")
    List<WS_Address> result;

    public static void request(String text, long cityId, WS_Position pos) {
        AppServices.getWsClient().sendRequest(new WSAddressFindAddress$Request(text, cityId, pos));
    }

    @Override
    public void handle() {
        super.handle();

        // The list is posted whatever it holds, so subscribers may receive null, for example when
        // the reply has no result field.
        App.instance.getBus().post(new BusAddressFindAddress(result));
    }
}
