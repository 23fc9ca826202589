/*
 * Deactivates a driver plan by id by sending "DriverPlans.deactivate" with planId in its params.
 * When a reply is parsed into this class, handle() only logs the error or the success and posts
 * nothing to the bus.
 */
package ru.aldera.hivetaxidriverapp.network;

import android.util.Log;

import com.google.gson.Gson;

import ru.aldera.hivetaxidriverapp.AppServices;

public class WSDriverPlansDeactivate extends WSMessage {


    public static void request(String planId) {
        AppServices.getWsClient().sendRequest(new Request( planId));
    }

    @Override
    public void handle() {
        super.handle();
        if (error != null){
            Log.d("WPlansTest", "errorWSDriverPlansDeactivate = " + new Gson().toJson(error));
        } else {
            Log.d("WPlansTest", "WSDriverPlansDeactivate = " );
        }

    }


    static class Request extends WSRequest {

        /**
         * Transient so Gson does not see two fields named params. The planId reaches the JSON
         * through the inherited params, which is set to this same object.
         */
        transient Params params = new Params();
        Request( String planId) {
            super("DriverPlans.deactivate");
            params.planId = planId;
            super.params = params;

        }

        static class Params extends WSRequest$Params {
            String planId;
        }
    }
}
