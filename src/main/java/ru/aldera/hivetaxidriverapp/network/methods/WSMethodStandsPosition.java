/*
 * Stores the stand position sent by the server as the driver's parkingPosition and posts
 * BusStandsPositionChanged. WSMethodStandsNoPosition, by contrast, sets a position built from a
 * text label.
 */
package ru.aldera.hivetaxidriverapp.network.methods;

import com.google.gson.annotations.SerializedName;

import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.AppServices;
import ru.aldera.hivetaxidriverapp.bus.BusStandsPositionChanged;
import ru.aldera.hivetaxidriverapp.network.WSMessage;
import ru.aldera.hivetaxidriverapp.network.models.WS_StandsPosition;

/**
 * Stand location response
 */
public class WSMethodStandsPosition extends WSMessage {
    @SerializedName("params")
    WS_StandsPosition result;

    @Override
    public void handle() {
        super.handle();
        AppServices.getDriverData().parkingPosition = result;
        App.instance.getBus().post(new BusStandsPositionChanged());
    }
}
