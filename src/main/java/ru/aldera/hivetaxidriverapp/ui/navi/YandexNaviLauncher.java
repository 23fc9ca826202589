/*
 * Sends an order's destination to Yandex Navigator. The launcher first checks that the package is
 * installed and that an activity accepts the route-building action; if not, it opens the store
 * page. It then fires two intents in a row: one builds the route, and one shows the point with the
 * address text.
 */
package ru.aldera.hivetaxidriverapp.ui.navi;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import java.util.List;

import ru.aldera.hivetaxidriverapp.model.OrderAddress;
import ru.aldera.hivetaxidriverapp.network.models.WS_AddressPoint;

public class YandexNaviLauncher {

    public static void launch(OrderAddress orderAddress, Context context) {
        if (!NaviDialogHelper.isPackageInstalled("ru.yandex.yandexnavi")) {
            NaviDialogHelper.openMarketPage("ru.yandex.yandexnavi", context);
        } else if(orderAddress != null){
            try {
                // Even when the package is installed, a missing route-building activity sends the
                // user to the store page.
                if (!hasRouteApp(context))
                {
                    openMarket(context);
                }else{
                    WS_AddressPoint point = orderAddress.getPoint();
                    if(point != null){
                        WS_AddressPoint.GjPoint geo = point.point;
                        if(geo != null) {
                            // coordinates[0] is passed as ptX, which becomes longitude, and
                            // coordinates[1] as ptY, which becomes latitude.
                            buildRoute(geo.coordinates[0], geo.coordinates[1], context);
                            // This runs right after the route intent, so the second activity start
                            // follows the first.
                            showPoint(geo.coordinates[0], geo.coordinates[1], orderAddress.getAddressText(), context);
                        }
                    }
                }

            } catch (Exception ex){
                // errors while starting the navigator are ignored
            }
        }
    }

    // Проверка - установлено ли приложение Яндекс.Навигатор
    private static boolean hasRouteApp(Context context)
    {
        // Составление Intent'а по ключу обработки
        Intent intent = new Intent("ru.yandex.yandexnavi.action.BUILD_ROUTE_ON_MAP")
                .setPackage("ru.yandex.yandexnavi");

        // Проверка доступности обработки Intent
        PackageManager packageManager = context.getPackageManager();
        // Without a package manager, resolution cannot be checked, so the app is treated as
        // absent.
        if (packageManager == null) return false;

        List<ResolveInfo> infos = packageManager.queryIntentActivities(intent,
                0);
        // An empty or null result means no activity in the package handles the action.
        if (null == infos || 0 == infos.size()) return false;

        for (ResolveInfo info : infos)
        {
            // One entry with non-null activity info is enough to return true.
            if (info != null && info.activityInfo != null) return true;
        }
        return false;
    }

    private static void openMarket(Context context)
    {
        // This uses a market: link, which needs an app that handles that scheme to open.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri
                .parse("market://details?id=ru.yandex.yandexnavi"));
        context.startActivity(intent);
    }

    // Построить маршрут до заданной точки на карте с помощью Яндекс.Навигатора
    private static void buildRoute(double ptX, double ptY, Context context)
    {
        final Intent intent = new Intent(
                "ru.yandex.yandexnavi.action.BUILD_ROUTE_ON_MAP");
        intent.setPackage("ru.yandex.yandexnavi");
        // Zoom 14 and show_jams 1 are fixed for every route request.
        intent.putExtra("zoom", 14);
        intent.putExtra("lat_to", ptY);
        intent.putExtra("lon_to", ptX);
        intent.putExtra("show_jams", 1); // показать пробки
        context.startActivity(intent);
    }

    // Показать на карте заданную точку с помощью Яндекс.Навигатора
    private static void showPoint(double ptX, double ptY, String name, Context context)
    {
        // This shares the zoom of the route intent and adds the address text as the point's
        // description.
        final Intent intent = new Intent("ru.yandex.yandexnavi.action.SHOW_POINT_ON_MAP");
        intent.setPackage("ru.yandex.yandexnavi");
        intent.putExtra("zoom", 14);
        intent.putExtra("lat", ptY);
        intent.putExtra("lon", ptX);
        intent.putExtra("desc", name);
        context.startActivity(intent);
    }
}
