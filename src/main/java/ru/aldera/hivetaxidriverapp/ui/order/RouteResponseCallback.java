package ru.aldera.hivetaxidriverapp.ui.order;

import android.graphics.Color;

import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.maps.android.PolyUtil;
import com.hivetaxi.driver.kaptanist.R;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.bus.BusShowToast;
import ru.aldera.hivetaxidriverapp.ui.navi.directions.RouteResponse;

/**
 * Retrofit callback for a route request that draws the result on an FOrderWorkMap. On success, the
 * encoded polyline from the RouteResponse is decoded into map.routePoints, start and end markers
 * plus one yellow marker for each waypoint in points are added, and a red line is drawn through
 * every decoded point. On failure, or when the response has no polyline, an error toast is posted
 * on the app bus instead. Both paths do nothing unless the map fragment is visible, so results
 * arriving after the screen is hidden are dropped.
 */
class RouteResponseCallback implements Callback {

    final FOrderWorkMap map;
    final ArrayList points;

    RouteResponseCallback(FOrderWorkMap map, ArrayList points) {
        this.map = map;
        this.points = points;
    }

    @Override
    public void success(Object o, Response response) {
        // The body is cast to RouteResponse here, so success expects that type for every reply.
        handleRoute((RouteResponse) o, response);
    }

    @Override
    public void failure(RetrofitError error) {
        // Errors are only reported while the fragment is visible; a failure arriving after it is
        // hidden is silently ignored.
        if (map.isVisible())
            App.instance.getBus().post(new BusShowToast(map.getString(R.string.error_response_order)));
    }

    public void handleRoute(RouteResponse directions, Response response) {
        // When not visible, nothing is drawn and routePoints keeps its previous value.
        if (map.isVisible()) {
            String encodedPoints = directions.getPolyline();
            if (encodedPoints == null)
                App.instance.getBus().post(new BusShowToast(map.getString(R.string.error_cost_navi)));
            else {
                // This replaces the map's routePoints with the newly decoded path; earlier markers
                // and polylines stay on the map because nothing here clears them.
                map.routePoints = PolyUtil.decode(encodedPoints);
                PolylineOptions polyline = new PolylineOptions();
                polyline.width(8f).color(Color.RED);
                LatLngBounds.Builder builder = new LatLngBounds.Builder();
                // With 3 points, index 0 gets an azure marker, index 2 a red one, and all 3 go
                // into the line; with a single point only the azure marker appears, because i == 0
                // is tested first.
                for (int i = 0; i < map.routePoints.size(); i++) {

                    if (i == 0) {
                        MarkerOptions mark = new MarkerOptions().position(map.routePoints.get(i))
                            .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_AZURE));
                        map.googleMap.addMarker(mark);
                    } else if (i == map.routePoints.size() - 1) {
                        MarkerOptions mark = new MarkerOptions().position(map.routePoints.get(i))
                            .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED));
                        map.googleMap.addMarker(mark);
                    }
                    polyline.add(map.routePoints.get(i));
                    builder.include(map.routePoints.get(i));
                }
                // Each waypoint gets one yellow marker.
                LatLng point;
                // Each element of points must be a LatLng, since it is cast without checking; an
                // empty list adds no yellow markers.
                for (Object objPoint : points){
                    point = (LatLng)objPoint;
                    MarkerOptions mark = new MarkerOptions().position(point)
                            .icon((BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_YELLOW)));
                    map.googleMap.addMarker(mark);
                }
                // The polyline is added last, after all points have been collected and all markers
                // placed.
                map.googleMap.addPolyline(polyline);
            }
        }
    }
}
