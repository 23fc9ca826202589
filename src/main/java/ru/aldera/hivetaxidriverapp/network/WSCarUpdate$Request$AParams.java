/*
 * Holds the three values the car update request sends, the car id, the option value and the
 * boolean state, each under the key in its SerializedName annotation.
 */
package ru.aldera.hivetaxidriverapp.network;

import com.google.gson.annotations.SerializedName;

/**
 * Parameters of "Car.update".
 */
public class WSCarUpdate$Request$AParams extends WSRequest$Params {
    @SerializedName("carId")
    public long carId;

    @SerializedName("option")
    public long option;

    @SerializedName("state")
    public boolean state;

    public WSCarUpdate$Request$AParams(long carId, long option, boolean state) {
        this.carId = carId;
        this.option = option;
        this.state = state;
    }
}
