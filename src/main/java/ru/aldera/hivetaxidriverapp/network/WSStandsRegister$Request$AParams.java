/*
 * Holds the stand id for "TaxiStands.register".
 */
package ru.aldera.hivetaxidriverapp.network;

import com.google.gson.annotations.SerializedName;

/**
 * Parameters of "TaxiStands.register".
 */
public class WSStandsRegister$Request$AParams extends WSRequest$Params {
    /**
     * The field is named standId, but its JSON key is "taxiStandId".
     */
    @SerializedName("taxiStandId")
    public long standId;

    public WSStandsRegister$Request$AParams(long standId) {
        this.standId = standId;
    }
}
