package ru.aldera.hivetaxidriverapp.network.methods;

import ru.aldera.hivetaxidriverapp.network.WSAccountGetBalance;
import ru.aldera.hivetaxidriverapp.network.WSMessage;

/**
 * The driver's account changed. The message carries no balance, so it is fetched again.
 */
public class WSMethodAccountUpdate extends WSMessage {

    @Override
    public void handle() {
        super.handle();
        if (error == null) {
            WSAccountGetBalance.request();
        }
    }
}
