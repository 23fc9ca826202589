/*
 * Sends a Profile.register request through the shared WS client. The reply, parsed into this
 * class, runs handle(), which first does the base handling and then posts the result field as a
 * toast on the app bus.
 */
package ru.aldera.hivetaxidriverapp.network.rest;

import android.util.Log;

import com.google.gson.annotations.SerializedName;

import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.AppServices;
import ru.aldera.hivetaxidriverapp.bus.BusShowToast;
import ru.aldera.hivetaxidriverapp.network.WSMessage;
import ru.aldera.hivetaxidriverapp.network.WSRequest;

public class WSProfileRegister extends WSMessage {

    public static void request() {
        AppServices.getWsClient().sendRequest(new Request());
        Log.d("code_", "request");
    }

    @SerializedName("result")
    String result;

    @Override
    public void handle() {
        super.handle();
        // Concatenating with "" turns a missing result into the text "null" instead of throwing.
        App.instance.getBus().post(new BusShowToast("" + result));
    }

    static class Request extends WSRequest {
        Request() {
            super("Profile.register");
        }
    }
}
