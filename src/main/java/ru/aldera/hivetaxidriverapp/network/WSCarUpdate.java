/*
 * Sends the new on/off state of one option for a car. The outcome is reported by a bus event whose
 * flag is true when the reply carried an error.
 */
package ru.aldera.hivetaxidriverapp.network;

import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.bus.BusCarOptionUpdated;
import ru.aldera.hivetaxidriverapp.AppServices;

public class WSCarUpdate extends WSMessage {
    public static void request(long carId, long option, boolean state) {
        AppServices.getWsClient().sendRequest(new WSCarUpdate$Request(carId, option, state));
    }

    @Override
    public void handle() {
        super.handle();
        App.instance.getBus().post(new BusCarOptionUpdated(error != null));
    }
}
