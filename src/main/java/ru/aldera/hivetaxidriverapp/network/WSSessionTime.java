/*
 * Fetches the server time and stores it in DriverData.config; unlike WSSessionAuthTime, the reply
 * starts no sign-in step, and a reply without a result changes nothing.
 */
package ru.aldera.hivetaxidriverapp.network;

import com.google.gson.annotations.SerializedName;

import ru.aldera.hivetaxidriverapp.AppServices;

@SuppressWarnings("unused")
public class WSSessionTime extends WSMessage {
    @SerializedName("result")
    WSSessionTime$Result result;

    public static void request() {
        AppServices.getWsClient().sendRequest(new WSSessionTime$Request());
    }

    @Override
    public void handle() {
        super.handle();
        if (result != null) {
            AppServices.getDriverData().config.setServerTime(result.time);
        }
    }
}
