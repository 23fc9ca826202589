/*
 * Sends a phone and an amount as strings for a wallet-to-organization transfer. The reply hides
 * progress, posts the completion event only when no error came back, then runs the base error
 * handling last.
 */
package ru.aldera.hivetaxidriverapp.network;

import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.AppServices;
import ru.aldera.hivetaxidriverapp.bus.BusHideProgress;
import ru.aldera.hivetaxidriverapp.bus.BusPaymentQiwiWalletToOrg;

public class WSPaymentQiwiWalletToOrg extends WSMessage {
    public static void request(String phone, String sum) {
        AppServices.getWsClient().sendRequest(new WSPaymentQiwiWalletToOrg$Request(phone, sum));
    }

    @Override
    public void handle() {
        App.instance.getBus().post(new BusHideProgress());

        if (error == null) {
            App.instance.getBus().post(new BusPaymentQiwiWalletToOrg());
        }

        super.handle();
    }
}
