/*
 * Sets the driver's shift status to one of the SS_ codes and hides progress when the reply comes.
 */
package ru.aldera.hivetaxidriverapp.network;

import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.AppServices;
import ru.aldera.hivetaxidriverapp.bus.BusHideProgress;

public class WSShiftSet extends WSMessage {
    // shift statuses
    public static final int SS_WORK = 1;
    public static final int SS_IDLE = 2;
    public static final int SS_PROBLEMS = 3;
    public static final int SS_DINER = 5;

    public static void request(int status) {
        AppServices.getWsClient().sendRequest(new WSShiftSet$Request(status));
    }

    @Override
    public void handle() {
        App.instance.getBus().post(new BusHideProgress());
        super.handle();
    }
}
