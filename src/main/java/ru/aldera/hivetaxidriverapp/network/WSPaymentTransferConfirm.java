/*
 * Sends a confirmation code for a transfer. The reply hides progress, posts the confirmation event
 * only on success, and runs the base error handling after that, unlike the handlers that call it
 * first.
 */
package ru.aldera.hivetaxidriverapp.network;

import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.AppServices;
import ru.aldera.hivetaxidriverapp.bus.BusHideProgress;
import ru.aldera.hivetaxidriverapp.bus.BusPaymentTransferConfirmCome;

public class WSPaymentTransferConfirm extends WSMessage {
    public static void request(String code) {
        AppServices.getWsClient().sendRequest(new WSPaymentTransferConfirm$Request(code));
    }

    @Override
    public void handle() {
        App.instance.getBus().post(new BusHideProgress());

        if (error == null) {
            App.instance.getBus().post(new BusPaymentTransferConfirmCome());
        }

        super.handle();
    }
}
