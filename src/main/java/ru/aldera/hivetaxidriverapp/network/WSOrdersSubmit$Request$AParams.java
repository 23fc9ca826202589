/*
 * Holds a shift instance id, a list of order ids and a list of free ride routes for the submit
 * request, each under its SerializedName key.
 */
package ru.aldera.hivetaxidriverapp.network;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import ru.aldera.hivetaxidriverapp.network.models.WS_FreeRideRoute;

/**
 * Parameters of "Orders.submit".
 */
public class WSOrdersSubmit$Request$AParams extends WSRequest$Params {
    @SerializedName("shiftInstanceId")
    public long shiftInstanceId;

    /**
     * Both lists are stored by reference, not copied, so changes a caller makes to them later are
     * seen through this object.
     */
    @SerializedName("orderIds")
    public List<Long> orderIds;

    @SerializedName("freeRideRoutes")
    public List<WS_FreeRideRoute> freeRideRoutes;

    public WSOrdersSubmit$Request$AParams(long shiftInstanceId, List<Long> orderIds, List<WS_FreeRideRoute> freeRideRoutes) {
        this.shiftInstanceId = shiftInstanceId;
        this.orderIds = orderIds;
        this.freeRideRoutes = freeRideRoutes;
    }
}
