/*
 * Sends a reestimate for an order and applies the server's check to that order and its trips.
 * request stores the order id and both trips in static fields before sending. handle, which runs
 * on the reply, reads back the values stored by the latest request call, so request must come
 * first.
 */
package ru.aldera.hivetaxidriverapp.network;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.AppServices;
import ru.aldera.hivetaxidriverapp.bus.BusHideProgress;
import ru.aldera.hivetaxidriverapp.bus.BusOrderReestimated;
import ru.aldera.hivetaxidriverapp.model.RideOrder;
import ru.aldera.hivetaxidriverapp.taximeter.TaximeterTrip;

public class WSReestimateOrder extends WSMessage {
    @SerializedName("result")
    WSReestimateOrder$Result result;

    static long requestedOrderId = 0;
    static TaximeterTrip theRide = null;
    static TaximeterTrip rideCont = null;

    /**
     * contractorRide may be null; it is then left out of the request and skipped in handle.
     */
    public static void request(long id, TaximeterTrip ordinaryRide, TaximeterTrip contractorRide) {
        requestedOrderId = id;
        theRide = ordinaryRide;
        rideCont = contractorRide;

        String jsonOrdinary = new Gson().toJson(theRide);
        String jsonContractor = new Gson().toJson(rideCont);

        WSReestimateOrder$Request req = new WSReestimateOrder$Request(id, ordinaryRide, contractorRide);
        String s = new Gson().toJson(req);
       Log.e("trytyu","request = "+s);

        AppServices.getWsClient().sendRequest(req);
    }

    @Override
    public void handle() {
        App.instance.getBus().post(new BusHideProgress());
        super.handle();
        RideOrder order = AppServices.getDriverData().orderList.findById(requestedOrderId);
        // Nothing is applied if the reply has no result or the stored id is not found in the
        // driver's order list.
        if ((result != null) && (order != null)) {
            order.pendingTariffCheck = result.checkInfo;
            theRide.settlementCheck = result.checkInfo;
            // Both trips get the same useSecondCheck flag, taken from the order's tariff type, but
            // only the ordinary trip receives the settlement check.
            theRide.useSecondCheck = order.isSimpleTariff();
            if (rideCont != null) {
                rideCont.useSecondCheck = order.isSimpleTariff();
            }
            App.instance.getBus().post(new BusOrderReestimated(order, false, theRide, rideCont));
        }
    }

}
