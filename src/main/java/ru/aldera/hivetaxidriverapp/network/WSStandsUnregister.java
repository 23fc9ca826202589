/*
 * Unregisters the driver from a stand; no stand id is sent, and the reply only hides progress and
 * runs the shared handling.
 */
package ru.aldera.hivetaxidriverapp.network;

import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.AppServices;
import ru.aldera.hivetaxidriverapp.bus.BusHideProgress;

@SuppressWarnings("unused")
public class WSStandsUnregister extends WSMessage {
    public static void request() {
        AppServices.getWsClient().sendRequest(new WSStandsUnregister$Request());
    }

    @Override
    public void handle() {
        App.instance.getBus().post(new BusHideProgress());
        super.handle();
    }
}
