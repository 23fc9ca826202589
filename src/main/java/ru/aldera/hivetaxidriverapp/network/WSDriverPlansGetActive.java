/*
 * Asks the server which driver plan is active by sending "DriverPlans.getActive", which has no
 * params. When a reply is parsed into this class, handle() hides progress, then either logs the
 * error or posts the result's plan as BusDriverPlansGetActive.
 */
package ru.aldera.hivetaxidriverapp.network;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.AppServices;
import ru.aldera.hivetaxidriverapp.bus.BusDriverPlansGetActive;
import ru.aldera.hivetaxidriverapp.bus.BusHideProgress;
import ru.aldera.hivetaxidriverapp.network.models.WS_ActivationInfoOption;

public class WSDriverPlansGetActive extends WSMessage{

    @SerializedName("result")
    WS_ActivationInfoOption result;

    public static void request() {
        AppServices.getWsClient().sendRequest(new WSDriverPlansGetActive.Request());
    }

    @Override
    public void handle() {
        // Posted before the error check so the progress indicator is hidden for failed replies
        // too.
        App.instance.getBus().post(new BusHideProgress());
        super.handle();
        if (error != null){
            Log.d("WPlansTest", "errorWSDriverPlansGetActive = " + new Gson().toJson(error));
        } else {
            Log.d("WPlansTest", "WSDriverPlansGetActive = " + new Gson().toJson(result));
            App.instance.getBus().post(new BusDriverPlansGetActive(result.plan));
        }

    }

    static class Request extends WSRequest {
        Request( ) {
            super("DriverPlans.getActive");
        }
    }

}
