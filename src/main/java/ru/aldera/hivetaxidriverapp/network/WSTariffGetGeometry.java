/*
 * Requests the geometry of one tariff and hands the returned polygons to the driver's tariff
 * store.
 */
package ru.aldera.hivetaxidriverapp.network;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import ru.aldera.hivetaxidriverapp.AppServices;
import ru.aldera.hivetaxidriverapp.network.models.geometry.WS_GeometryRequestResult;

@SuppressWarnings("unused")
public class WSTariffGetGeometry extends WSMessage {
    @SerializedName("result")
    public List<WS_GeometryRequestResult> result;

    public static void request(long tariffId) {
        AppServices.getWsClient().sendRequest(new WSTariffGetGeometry$Request(tariffId));
    }

    @Override
    public void handle() {
        super.handle();
        // Polygons are stored whenever there is no error, so storePolygons may receive null when
        // the reply has no result.
        if (error == null) {
            AppServices.getDriverData().tariffs.storePolygons(result);
        }
    }
}
