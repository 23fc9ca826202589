/*
 * Starts a shift; on any reply, including one with an error, handle hides progress and sends
 * WSSessionAuthTime, which then leads to WSSessionAuth2.
 */
package ru.aldera.hivetaxidriverapp.network;

import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.AppServices;
import ru.aldera.hivetaxidriverapp.bus.BusHideProgress;

public class WSShiftBegin extends WSMessage {
    public static void request() {
        AppServices.getWsClient().sendRequest(new WSShiftBegin$Request());
    }

    // server response handler
    @Override
    public void handle() {
        App.instance.getBus().post(new BusHideProgress());
        WSSessionAuthTime.request();
        super.handle();
    }
}
