/*
 * Starts Navitel navigation to an order's address. If Navitel is not installed, the store page
 * opens instead. Otherwise the address is checked point by point, and each missing part shows the
 * same error toast.
 */
package ru.aldera.hivetaxidriverapp.ui.navi;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.hivetaxi.driver.kaptanist.R;

import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.bus.BusShowToast;
import ru.aldera.hivetaxidriverapp.model.OrderAddress;
import ru.aldera.hivetaxidriverapp.network.models.WS_AddressPoint;

public class NavitelLauncher {


    public static void launch(OrderAddress orderAddress, Context context) {
        // The presence check comes first, so a missing app opens the store page even when the
        // address is null.
        if (!NaviDialogHelper.isPackageInstalled("com.navitel")) {
            NaviDialogHelper.openMarketPage("com.navitel", context);
        } else {
            try {
                if (orderAddress == null) {
                    App.instance.getBus().post(new BusShowToast(context.getString(R.string.error_cost_navi)));
                } else {
                    WS_AddressPoint addressPoint = orderAddress.getPoint();
                    if (addressPoint == null) {
                        App.instance.getBus().post(new BusShowToast(context.getString(R.string.error_cost_navi)));
                    } else {
                        WS_AddressPoint.GjPoint point = addressPoint.point;
                        if (point == null) {
                            App.instance.getBus().post(new BusShowToast(context.getString(R.string.error_cost_navi)));
                        }else{
                            // Index 1 is passed as latitude and index 0 as longitude, so the
                            // coordinate array is read longitude-first.
                            openGeoUri(context, point.coordinates[1], point.coordinates[0]);
                        }
                    }
                }


            } catch (Exception e) {
                // Any failure shows the same toast as the null cases, including an array shorter
                // than two or no activity found for the intent.
                App.instance.getBus().post(new BusShowToast(context.getString(R.string.error_cost_navi)));
            }
        }
    }


    private static void openGeoUri(Context context, double lat, double lon) {
        // The URI uses the google.navigation scheme, but setPackage limits the intent to Navitel.
        // For example, 55.75 and 37.62 give "google.navigation:ll=55.75,37.62".
        String str = "google.navigation:ll=%s,%s";
        String uriBegin = String.format(str, lat, lon);
        Log.d("errnav", "uri = " + uriBegin);
        Uri gmmIntentUri = Uri.parse(uriBegin);
        Intent intent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
        intent.setPackage("com.navitel");
        context.startActivity(intent);
    }


}
