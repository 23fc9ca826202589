/*
 * Sends a request to connect with the client on a call, carrying the first contact from the shared
 * driver data and the call id. With no contacts it shows a toast and sends nothing; a reply
 * without error shows a confirmation toast.
 */
package ru.aldera.hivetaxidriverapp.network;

import com.hivetaxi.driver.kaptanist.R;

import java.util.List;

import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.bus.BusShowToast;
import ru.aldera.hivetaxidriverapp.AppServices;
import ru.aldera.hivetaxidriverapp.network.models.WS_Contact;

public class WSConnectWithClient extends WSMessage {

    public static void request(long callId) {
        List<WS_Contact> cons = AppServices.getDriverData().contacts;
        if (cons == null || cons.size() == 0) {
            App.instance.getBus().post(new BusShowToast(App.instance.getString(R.string.no_contact_data)));
            return;
        }

        // Only the first contact is sent; any others are ignored.
        WS_Contact c = cons.get(0);
        AppServices.getWsClient().sendRequest(new WSConnectWithClient$Request(c, callId));
    }

    @Override
    public void handle() {
        super.handle();
        if (error == null) {
            App.instance.getBus().post(new BusShowToast(App.instance.getString(R.string.client_connection_request_sent)));
        }
    }
}
