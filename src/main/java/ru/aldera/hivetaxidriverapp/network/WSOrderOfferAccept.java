/*
 * Accepts an offer by its string id. The reply clears the current order in driver data whether or
 * not it failed, and on success posts a status result with no status and order id 0.
 */
package ru.aldera.hivetaxidriverapp.network;

import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.AppServices;
import ru.aldera.hivetaxidriverapp.bus.BusHideProgress;
import ru.aldera.hivetaxidriverapp.bus.BusUpdateOrderStatusResult;

public class WSOrderOfferAccept extends WSMessage {

    public static void request(String offerId) {
        AppServices.getWsClient().sendRequest(new WSOrderOfferAccept$Request(offerId));
    }

    @Override
    public void handle() {
        App.instance.getBus().post(new BusHideProgress());
        super.handle();
        AppServices.getDriverData().orderList.clearCurrent();

        if (error == null) {
            App.instance.getBus().post(new BusUpdateOrderStatusResult(null, 0l));
        }
    }
}
