/*
 * Opens OsmAnd with a car route from the device's last known location to an order's address. The
 * launch method validates the address, the point and the location, builds a "navigate"
 * OsmandApiRequest, and turns it into a view intent. If OsmAnd is missing, the store page opens
 * instead.
 */
package ru.aldera.hivetaxidriverapp.ui.navi;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.util.Log;

import com.hivetaxi.driver.kaptanist.R;

import java.util.HashMap;
import java.util.Map;

import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.model.OrderAddress;
import ru.aldera.hivetaxidriverapp.network.models.WS_AddressPoint;

public class OsmandLauncher {

    /**
     * Every value is stored as a string under the parameter names OsmandApiRequest writes into the
     * query.
     */
    private static void startOsmandRoute
            (String startName, double startLat, double startLon, 
             String destName, double destLat, double destLon, String profile, 
             boolean force, Context context) {
        Map<String, String> params = new HashMap<>();
        params.put("start_lat", String.valueOf(startLat));
        params.put("start_lon", String.valueOf(startLon));
        params.put("start_name", startName);
        params.put("dest_lat", String.valueOf(destLat));
        params.put("dest_lon", String.valueOf(destLon));
        params.put("dest_name", destName);
        params.put("profile", profile);
        // The boolean becomes "true" or "false".
        params.put("force", String.valueOf(force));

        startApiIntent(new OsmandApiRequest("navigate").setParams(params), context);
    }

    private static void startApiIntent(OsmandApiRequest request, Context c) {
        Uri uri = request.toUri();
        Intent i = new Intent(Intent.ACTION_VIEW, uri);
        // Flags are 0 unless set on the request, so this adds nothing by default.
        i.addFlags(request.getFlags());
        Map<String, String> extras = request.getExtras();
        // Extras are copied only when the request carries a map.
        if(null != extras) {
            for (String key : extras.keySet()) {
                i.putExtra(key, extras.get(key));
            }
        }
        c.startActivity(i);
    }

    public static void launch(OrderAddress orderAddress, Context context) {
        if (!NaviDialogHelper.isPackageInstalled("net.osmand")) {
            NaviDialogHelper.openMarketPage("net.osmand", context);
        } else {
            try {
                // Any null along the address, point, coordinate or location chain ends the call
                // silently, with no toast.
                if(orderAddress != null){
                    WS_AddressPoint addressPoint = orderAddress.getPoint();
                    if(addressPoint != null) {
                        WS_AddressPoint.GjPoint point = addressPoint.point;
                        if(point != null) {
                            // The start point is the last location the app's location manager
                            // recorded; until one exists, nothing launches.
                            Location loc = App.instance.getLocationManager().lastLocation;
                            if(loc != null) {
                                // Index 1 is read as latitude and index 0 as longitude, the same
                                // order the other launchers use.
                                startOsmandRoute(context.getString(R.string.you),
                                        loc.getLatitude(), loc.getLongitude(),
                                        orderAddress.getAddressText(),
                                        point.coordinates[1], point.coordinates[0],
                                        "osrm_car", false, context);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // Exceptions, including a failed activity start, are only logged.
                Log.d("hjhjhj", "errr=" + e.getMessage());
            }
        }
    }
}
