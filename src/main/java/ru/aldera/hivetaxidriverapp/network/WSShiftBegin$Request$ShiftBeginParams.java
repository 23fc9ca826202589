/*
 * Sends the driver's current car id as the only parameter of the shift-begin request, read from
 * DriverData when the object is built.
 */
package ru.aldera.hivetaxidriverapp.network;

import com.google.gson.annotations.SerializedName;

import ru.aldera.hivetaxidriverapp.AppServices;

// data class
@SuppressWarnings("unused")
public class WSShiftBegin$Request$ShiftBeginParams extends WSRequest$Params {
    // current car id
    @SerializedName("carId")
    public long carId;

    public WSShiftBegin$Request$ShiftBeginParams() {
        this.carId = AppServices.getDriverData().currentCarId;
    }
}
