/*
 * Fetches the list of driver plans by sending "DriverPlans.list" with no params. When a reply is
 * parsed into this class, handle() hides progress, then logs the error or posts the list in
 * BusUpdateDriverPlansList.
 */
package ru.aldera.hivetaxidriverapp.network;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.AppServices;
import ru.aldera.hivetaxidriverapp.bus.BusHideProgress;
import ru.aldera.hivetaxidriverapp.bus.BusUpdateDriverPlansList;
import ru.aldera.hivetaxidriverapp.network.models.WS_DriverPlanInfo;

public class WSDriverPlansList extends WSMessage {

    @SerializedName("result")
    List<WS_DriverPlanInfo> result;

    public static void request() {
        AppServices.getWsClient().sendRequest(new WSDriverPlansList.Request());
    }

    @Override
    public void handle() {
        // Hidden before the error check, so the indicator also goes away when the server returns
        // an error.
        App.instance.getBus().post(new BusHideProgress());
        super.handle();
        if (error != null){
            Log.d("WPlansTest", "errorWSDriverPlansList = " + new Gson().toJson(error));
        } else {
            Log.d("WPlansTest", "WSDriverPlansList = " + new Gson().toJson(result));
            // result is passed on as parsed, so subscribers receive the very list Gson built from
            // the reply.
            App.instance.getBus().post(new BusUpdateDriverPlansList(result));
        }

    }


    static class Request extends WSRequest {
        public Request() {
            super("DriverPlans.list");
        }
    }

}
