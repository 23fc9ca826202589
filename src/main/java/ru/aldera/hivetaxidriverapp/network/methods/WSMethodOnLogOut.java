/*
 * Turns a server logout notice into a BusOnLogOut event that carries the server's message text.
 * The text is passed on without being inspected, and no stored state is changed here.
 */
package ru.aldera.hivetaxidriverapp.network.methods;

import com.google.gson.annotations.SerializedName;

import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.bus.BusOnLogOut;
import ru.aldera.hivetaxidriverapp.network.WSMessage;

public class WSMethodOnLogOut extends WSMessage {
    public class OnLogOut {
        public String message;
    }

    @SerializedName("params")
    OnLogOut params;

    @Override
    public void handle() {
        super.handle();
        App.instance.getBus().post(new BusOnLogOut(params.message));
    }
}
