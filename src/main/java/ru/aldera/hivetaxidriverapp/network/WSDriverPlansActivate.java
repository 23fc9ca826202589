/*
 * Activates a driver plan by its id and reports the outcome. request() sends
 * "DriverPlans.activate" with planId in its params. When a reply is parsed into this class,
 * handle() logs the error if there is one; otherwise it logs the result string and posts it as
 * BusDriverPlansActivate.
 */
package ru.aldera.hivetaxidriverapp.network;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.AppServices;
import ru.aldera.hivetaxidriverapp.bus.BusDriverPlansActivate;

public class WSDriverPlansActivate extends WSMessage {

    @SerializedName("result")
    String result;

    public static void request(String planId) {
        // Goes through WSConnector.sendRequest, so before the connection is ready the request
        // waits in its queue.
        AppServices.getWsClient().sendRequest(new Request( planId));
    }

    @Override
    public void handle() {
        super.handle();
        // error is an inherited field, filled when the reply is parsed.
        if (error != null){
            Log.d("WPlansTest", "errorWSDriverPlansActivate = " + new Gson().toJson(error));
        } else {
            Log.d("WPlansTest", "WSDriverPlansActivate = " + new Gson().toJson(result));
            App.instance.getBus().post(new BusDriverPlansActivate( result));
        }

    }

    static class Request extends WSRequest {

        /**
         * Marked transient because Gson rejects a class that declares two serialized fields named
         * params. The same object still reaches the JSON through the inherited params field.
         */
        transient Params params = new Params();
        Request( String planId) {
            super("DriverPlans.activate");
            params.planId = planId;
            super.params = params;

        }

        static class Params extends WSRequest$Params {
            String planId;
        }
    }
}
