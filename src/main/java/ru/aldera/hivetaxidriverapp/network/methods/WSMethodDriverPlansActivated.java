/*
 * Handles the server's reply to plan activation. Progress is hidden first, whatever the outcome.
 * An error reply is only logged. A successful reply stores the activation info on the driver data
 * and announces it with BusDriverPlansActivated.
 */
package ru.aldera.hivetaxidriverapp.network.methods;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.AppServices;
import ru.aldera.hivetaxidriverapp.bus.BusDriverPlansActivated;
import ru.aldera.hivetaxidriverapp.bus.BusHideProgress;
import ru.aldera.hivetaxidriverapp.network.WSMessage;
import ru.aldera.hivetaxidriverapp.network.models.WS_ActivationInfo;

/**
 * Action achieved on plans activation
 */
public class WSMethodDriverPlansActivated extends WSMessage {
    @SerializedName("params")
    WS_ActivationInfo result;

    @Override
    public void handle() {
        super.handle();
        App.instance.getBus().post(new BusHideProgress());
        // error comes from the WSMessage base class. When it is set, result is neither stored nor
        // posted.
        if (error != null) {
            Log.d("WPlansTest", "errorWSMethodDriverPlansActivated = " + new Gson().toJson(error));
        } else {
            Log.d("WPlansTest", "WSMethodDriverPlansActivated = " + new Gson().toJson(result));
            // Stored before the event is posted, so a listener that reads activationInfo from the
            // driver data sees the new value.
            AppServices.getDriverData().activationInfo = result;
            App.instance.getBus().post(new BusDriverPlansActivated(result));

        }
    }
}
