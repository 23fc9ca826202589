/*
 * Holds the single token value the register request sends, written by Gson under the key "token".
 */
package ru.aldera.hivetaxidriverapp.network;

import com.google.gson.annotations.SerializedName;

/**
 * Parameters of "App.registerFcm".
 */
public class WSAppRegisterFcm$Request$AParams extends WSRequest$Params {
    @SerializedName("token")
    public String token;

    public WSAppRegisterFcm$Request$AParams(String token) {
        this.token = token;
    }
}
