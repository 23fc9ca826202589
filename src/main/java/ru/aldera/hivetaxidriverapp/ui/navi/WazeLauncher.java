package ru.aldera.hivetaxidriverapp.ui.navi;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import ru.aldera.hivetaxidriverapp.model.OrderAddress;
import ru.aldera.hivetaxidriverapp.network.models.WS_AddressPoint;

public class WazeLauncher {


    /**
     * The template takes latitude, then longitude, with a fixed zoom of 10.
     */
    private static final String WAZE_URI_RUN = "waze://?ll=%s,%s&navigate=yes&z=10";

    public static void launch(OrderAddress orderAddress, Context context) {
        if (!NaviDialogHelper.isPackageInstalled("com.waze")) {
            NaviDialogHelper.openMarketPage("com.waze", context);
        } else if(orderAddress != null){
            try {
                Intent intent;
                WS_AddressPoint point = orderAddress.getPoint();
                if(point != null){
                    WS_AddressPoint.GjPoint geo = point.point;
                    if(geo != null) {
                        String run = String.format(WAZE_URI_RUN, geo.coordinates[1], geo.coordinates[0]);
                        intent = new Intent(Intent.ACTION_VIEW, Uri.parse(run));
                        context.startActivity(intent);
                    }
                }
            } catch (ActivityNotFoundException e) {
                // Only ActivityNotFoundException is caught; here the Waze store page opens. Other
                // exceptions reach the caller.
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.waze")));
            }
        }
    }
}
