/*
 * Fetches the server time and then starts the second sign-in step. handle calls
 * WSSessionAuth2.request whether or not the reply had a result, so a failed time fetch still leads
 * to sign-in, with the stored server time unchanged.
 */
package ru.aldera.hivetaxidriverapp.network;

import com.google.gson.annotations.SerializedName;

import ru.aldera.hivetaxidriverapp.AppServices;

public class WSSessionAuthTime extends WSMessage {
    @SerializedName("result")
    WSSessionAuthTime$Result result;

    public static void request() {
        AppServices.getWsClient().sendRequest(new WSSessionAuthTime$Request());
    }


    @Override
    public void handle() {
        super.handle();
        if (result != null) {
            AppServices.getDriverData().config.setServerTime(result.time);
        }
        WSSessionAuth2.request();
    }
}
