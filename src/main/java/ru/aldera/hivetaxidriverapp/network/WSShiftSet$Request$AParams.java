/*
 * Holds the shift status sent with "Shift.setStatus".
 */
package ru.aldera.hivetaxidriverapp.network;

import com.google.gson.annotations.SerializedName;

/**
 * Parameters of "Shift.setStatus".
 */
public class WSShiftSet$Request$AParams extends WSRequest$Params {
    /**
     * The field is named status, but its JSON key is "statusId".
     */
    @SerializedName("statusId")
    public int status;

    public WSShiftSet$Request$AParams(int status) {
        this.status = status;
    }
}
