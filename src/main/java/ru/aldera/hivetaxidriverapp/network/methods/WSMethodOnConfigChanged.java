/*
 * Reacts to a server notice that configuration changed. Progress is hidden, and if the message
 * carries no error, a fresh configuration request is sent through WSSessionGetConfigs.
 */
package ru.aldera.hivetaxidriverapp.network.methods;

import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.bus.BusHideProgress;
import ru.aldera.hivetaxidriverapp.network.WSMessage;
import ru.aldera.hivetaxidriverapp.network.WSSessionGetConfigs;

public class WSMethodOnConfigChanged extends WSMessage {

    @Override
    public void handle() {
        super.handle();
        App.instance.getBus().post(new BusHideProgress());
        if (error == null) {
            WSSessionGetConfigs.request();
        }
    }
}
