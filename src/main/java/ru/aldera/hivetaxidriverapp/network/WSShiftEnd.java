/*
 * Ends the shift; on a reply without an error, handle clears every taximeter in the registry and
 * posts a driver-info change.
 */
package ru.aldera.hivetaxidriverapp.network;

import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.AppServices;
import ru.aldera.hivetaxidriverapp.bus.BusDriverInfoChanged;
import ru.aldera.hivetaxidriverapp.bus.BusHideProgress;
import ru.aldera.hivetaxidriverapp.taximeter.TaximeterRegistry;

public class WSShiftEnd extends WSMessage {
    public static void request() {
        AppServices.getWsClient().sendRequest(new WSShiftEnd$Request());
    }

    @Override
    public void handle() {
        App.instance.getBus().post(new BusHideProgress());
        super.handle();

        // On an error the taximeter registry is left as it was and no change event is posted.
        if (error == null) {
            TaximeterRegistry.getInstance().clearAll();
            App.instance.getBus().post(new BusDriverInfoChanged());
        }
    }
}
