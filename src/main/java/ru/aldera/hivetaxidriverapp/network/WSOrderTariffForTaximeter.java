/*
 * Asks for an order's taximeter tariffs and returns the id of the sent request. A successful reply
 * passes the ordinary and contractor tariffs, that reply id and the display flag to driver data.
 */
package ru.aldera.hivetaxidriverapp.network;

import com.google.gson.annotations.SerializedName;

import ru.aldera.hivetaxidriverapp.AppServices;

public class WSOrderTariffForTaximeter extends WSMessage {

    public static int request(long orderId) {
        return AppServices.getWsClient().sendRequest(new WSOrderTariffForTaximeter$Request(orderId)).id;
    }

    @Override
    public void handle() {
        super.handle();
        if (error == null) {
            AppServices.getDriverData().applyTariffs(result.ordinary, result.contractor, id, result.displayContractor);
        }
    }

    @SerializedName("result")
    public WSOrderTariffForTaximeter$TariffResult result;
}
