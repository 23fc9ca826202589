package ru.aldera.hivetaxidriverapp.ui.registration.common;

import com.google.gson.annotations.SerializedName;

import ru.aldera.hivetaxidriverapp.network.rest.HRError;
import ru.aldera.hivetaxidriverapp.ui.registration.model.CallRequestResult;

/**
 * Reply of the code resubmit, by SMS or by voice call.
 */
public class CallResponse {
    @SerializedName("error")
    public HRError error;
    @SerializedName("result")
    public CallRequestResult result;
}
