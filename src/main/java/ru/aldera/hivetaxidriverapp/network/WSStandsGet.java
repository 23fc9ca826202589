/*
 * Fetches the list of taxi stands and posts it to the bus in a BusGotStandsList event.
 */
package ru.aldera.hivetaxidriverapp.network;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.AppServices;
import ru.aldera.hivetaxidriverapp.bus.BusGotStandsList;
import ru.aldera.hivetaxidriverapp.bus.BusHideProgress;
import ru.aldera.hivetaxidriverapp.network.models.WS_TaxiStand;

public class WSStandsGet extends WSMessage {
    @SerializedName("result")
    ArrayList<WS_TaxiStand> result;

    public static void request() {
        AppServices.getWsClient().sendRequest(new WSStandsGet$Request());
    }

    @Override
    public void handle() {
        App.instance.getBus().post(new BusHideProgress());
        super.handle();
        // The event is posted whenever there is no error, so listeners can receive a null list if
        // the reply has no result.
        if (error == null) {
            App.instance.getBus().post(new BusGotStandsList(result));
        }
    }
}
