/*
 * Registers a push token with the server. The token is held statically until the reply arrives,
 * and it is cached in the app config only when the server answers without error.
 */
package ru.aldera.hivetaxidriverapp.network;

import android.util.Log;

import ru.aldera.hivetaxidriverapp.AppServices;

public class WSAppRegisterFcm extends WSMessage {

    private static String tokenBase;

    public static void request(String tokenBase) {
        WSAppRegisterFcm.tokenBase = tokenBase;
        AppServices.getWsClient().sendRequest(new WSAppRegisterFcm$Request(tokenBase));
    }

    @Override
    public void handle() {
        super.handle();

        if(error == null) {
            Log.d("MyFirebaseIIDService", "error == null ");
            AppServices.getConfig().setCachedValue(tokenBase);
        }
    }

}
