/*
 * Sends a route request for a list of GPS points and, when the reply is handled without error,
 * posts the route parts to the bus. The static request method records the last list sent. handle
 * checks that shared list rather than points carried by the reply, so a newer request replaces the
 * list an earlier reply is checked against.
 */
package ru.aldera.hivetaxidriverapp.network;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.annotations.SerializedName;
import com.google.maps.android.SphericalUtil;

import java.util.List;

import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.bus.BusResultWSAddressGetRoute;
import ru.aldera.hivetaxidriverapp.AppServices;
import ru.aldera.hivetaxidriverapp.network.models.WS_RoutePartInfo;
import ru.aldera.hivetaxidriverapp.network.rest.modern.GpsPosition;

public class WSAddressGetRoute extends WSMessage {
    @SuppressWarnings("unused") @SerializedName("result")
    public List<WS_RoutePartInfo> result;

    /**
     * Shared by all instances and set on each request, so it always holds the most recently sent
     * points.
     */
    private static List<GpsPosition> gpsPositions;

    /**
     * Synchronized on the class, so concurrent callers cannot interleave storing the list and
     * sending the request.
     */
    public static synchronized void request(List<GpsPosition> gpsPositions) {
        WSAddressGetRoute.gpsPositions = gpsPositions;
        AppServices.getWsClient().sendRequest(new WSAddressGetRoute$Request(gpsPositions));

    }

    @Override
    public void handle() {
        super.handle();


        // a route needs at least two points
        if(error == null && gpsPositions != null && gpsPositions.size() >= 2) {
            App.instance.getBus().post(new BusResultWSAddressGetRoute(result));
        }
    }

    private double getDistanse(LatLng x, LatLng y){
        return SphericalUtil.computeDistanceBetween(x,y);
    }
}
