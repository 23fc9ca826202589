/*
 * Starts Google Maps turn-by-turn navigation to a single order address. launchGoogleMaps opens the
 * market page when the Maps package is missing; otherwise it reads the address point and passes
 * coordinates[1] as latitude and coordinates[0] as longitude. openGoogleNavigation turns these
 * into a google.navigation URI and starts it only when some activity can handle it.
 */
package ru.aldera.hivetaxidriverapp.ui.navi;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import ru.aldera.hivetaxidriverapp.model.OrderAddress;
import ru.aldera.hivetaxidriverapp.network.models.WS_AddressPoint;

public class GoogleMapsNaviLauncher {
    private static void openGoogleNavigation(Context context, double latitude, double longitude) {
        // Latitude 55.75 and longitude 37.61 give google.navigation:q=55.75,37.61.
        Uri gmmIntentUri = Uri.parse("google.navigation:q=" + latitude + "," + longitude);
        Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
        mapIntent.setPackage("com.google.android.apps.maps");
        // When no activity resolves the intent, nothing is started and nothing is reported.
        if (mapIntent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(mapIntent);
        }
    }


    public static void launchGoogleMaps(OrderAddress orderAddress, Context context) {
        final String googleMapsPackageName = "com.google.android.apps.maps";
        if (!NaviDialogHelper.isPackageInstalled(googleMapsPackageName)) {
            NaviDialogHelper.openMarketPage(googleMapsPackageName, context);
        } else {
            // A null address, point or GjPoint ends quietly; the catch also swallows any failure
            // while reading the coordinates or starting the activity.
            if (orderAddress != null) {
                try {
                    WS_AddressPoint addressPoint = orderAddress.getPoint();
                    if (addressPoint != null) {
                        WS_AddressPoint.GjPoint gjPoint = addressPoint.point;
                        if (gjPoint != null) {
                            openGoogleNavigation(context, gjPoint.coordinates[1], gjPoint.coordinates[0]);
                        }
                    }
                } catch (Exception e) {
                }
            }
        }
    }

}
