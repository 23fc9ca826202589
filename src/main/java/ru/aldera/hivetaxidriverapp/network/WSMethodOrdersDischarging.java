/*
 * Sends the discharging flag to the server. Any reply, even a failed one, posts a
 * discharging-changed event after the base error handling.
 */
package ru.aldera.hivetaxidriverapp.network;

import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.AppServices;
import ru.aldera.hivetaxidriverapp.bus.BusOrdersDischargingChanged;

public class WSMethodOrdersDischarging extends WSMessage {
    @Override public void handle() {
        super.handle();
        App.instance.getBus().post(new BusOrdersDischargingChanged());
    }

    public static void request(boolean isActive) {
        AppServices.getWsClient().sendRequest(new WSMethodOrdersDischarging$Request(isActive));
    }
}
