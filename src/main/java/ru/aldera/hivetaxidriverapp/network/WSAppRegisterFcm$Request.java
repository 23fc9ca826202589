/*
 * Builds the register request with the given token in its AParams object and names
 * WSAppRegisterFcm as its handler class.
 */
package ru.aldera.hivetaxidriverapp.network;

/**
 * Calls "App.registerFcm" at version "1.0".
 */
public class WSAppRegisterFcm$Request extends WSRequest {

    public WSAppRegisterFcm$Request(String token) {
        super("App.registerFcm", "1.0");
        params = new WSAppRegisterFcm$Request$AParams(token);
    }

    @Override
    public Class getHandlerClass() {
        return WSAppRegisterFcm.class;
    }
}
