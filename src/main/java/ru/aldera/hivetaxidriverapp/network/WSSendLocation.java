/*
 * Sends the driver's position as a hidden request; a latitude of exactly 0 is dropped and nothing
 * is sent.
 */
package ru.aldera.hivetaxidriverapp.network;

import ru.aldera.hivetaxidriverapp.AppServices;

public class WSSendLocation extends WSMessage {
    public static void request(double lat, double lng) {
        if (lat != 0) {
            AppServices.getWsClient().sendHiddenRequest(new WSSendLocation$Request(lat, lng));
        }
    }
}
