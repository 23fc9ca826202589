/*
 * Registers the driver at the stand with the given id; the reply only hides the progress indicator
 * and runs the shared handling in super.handle().
 */
package ru.aldera.hivetaxidriverapp.network;

import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.AppServices;
import ru.aldera.hivetaxidriverapp.bus.BusHideProgress;

public class WSStandsRegister extends WSMessage {
    public static void request(long standId) {
        AppServices.getWsClient().sendRequest(new WSStandsRegister$Request(standId));
    }

    @Override
    public void handle() {
        App.instance.getBus().post(new BusHideProgress());
        super.handle();
    }
}
