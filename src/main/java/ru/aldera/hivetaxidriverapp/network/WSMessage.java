/*
 * Base type for decoded socket replies, whose subclasses call handle() here to process the shared
 * error field. A failed reply always hides the progress indicator. Depending on its code, it is
 * then ignored, triggers a session restart, or is recorded and shown as a crash.
 */
package ru.aldera.hivetaxidriverapp.network;

import com.google.gson.annotations.SerializedName;

import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.AppServices;
import ru.aldera.hivetaxidriverapp.bus.BusHideProgress;
import ru.aldera.hivetaxidriverapp.bus.BusRestartWsSession;
import ru.aldera.hivetaxidriverapp.network.models.ServerError;
import ru.aldera.hivetaxidriverapp.ui.crash.ACrashBox;
import ru.aldera.hivetaxidriverapp.ui.crash.CrashStorage;

public class WSMessage {
    @SerializedName("id")
    public int id;
    @SerializedName("error")
    public ServerError error;

    public void handle() {
        if (error != null) {
            App.instance.getBus().post(new BusHideProgress());

            switch (error.code) {
                case -32599:
                    // this error code is not reported
                    break;

                case -40919:
                    App.instance.getBus().post(new BusRestartWsSession());
                    break;
                default:
                    // The time is set before storing, so the saved record and the crash screen
                    // carry the same stamp.
                    error.time = App.instance.getLastLocalTime();
                    CrashStorage.appendCrash(error);
                    ACrashBox.start(AppServices.getContext(), error);
            }
        }
    }
}
