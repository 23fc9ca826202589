/*
 * Records that the driver is on no stand. parkingPosition is replaced with a WS_StandsPosition
 * built from the localized not_parking_lot string, then BusStandsPositionChanged is posted so
 * listeners can read the new value.
 */
package ru.aldera.hivetaxidriverapp.network.methods;

import com.hivetaxi.driver.kaptanist.R;

import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.AppServices;
import ru.aldera.hivetaxidriverapp.bus.BusStandsPositionChanged;
import ru.aldera.hivetaxidriverapp.network.WSMessage;
import ru.aldera.hivetaxidriverapp.network.models.WS_StandsPosition;

/**
 * Called when the driver is not on a stand
 */
public class WSMethodStandsNoPosition extends WSMessage {
    @Override
    public void handle() {
        super.handle();
        AppServices.getDriverData().parkingPosition = new WS_StandsPosition(AppServices.getContext().getString(R.string.not_parking_lot));
        App.instance.getBus().post(new BusStandsPositionChanged());
    }
}
