/*
 * Sends an order route to an external navigator as a text command in an ACTION_SEND intent. It
 * first checks that the package cityguide.probki.net is installed, and if it is not, it opens that
 * package's market page through NaviDialogHelper. The route is either one address, written as the
 * count 1 followed by its coordinates, or every given address, prefixed with the number of points.
 * The target package is the entry of the navilistId resource array at the index of the navi
 * setting.
 */
package ru.aldera.hivetaxidriverapp.ui.navi;

import android.content.Context;
import android.content.Intent;

import com.hivetaxi.driver.kaptanist.R;

import java.util.List;

import ru.aldera.hivetaxidriverapp.AppServices;
import ru.aldera.hivetaxidriverapp.model.OrderAddress;
import ru.aldera.hivetaxidriverapp.network.models.WS_AddressPoint;
import ru.aldera.hivetaxidriverapp.network.models.WS_AddressPoint.GjPoint;

public class ExternalNaviSender {
    public static void sendNaviRoute(OrderAddress orderAddress, List<OrderAddress> orderAddresses, Context context){
        WS_AddressPoint point;
        WS_AddressPoint.GjPoint gj;
        final String naviPackageName = "cityguide.probki.net";

        // Проверка наличия пакета приложения навигатора на телефоне
        if (!NaviDialogHelper.isPackageInstalled(naviPackageName)) {
            // Если нет то переход на страничку приложения в плей маркет
            NaviDialogHelper.openMarketPage(naviPackageName, context);
        } else {
            String navRoute = null;

            // Если нужно ехать по 1 точке
            if (orderAddress != null) {
                point = orderAddress.getPoint();
                if (point == null){
                    return;
                }

                gj = point.point;
                // Writes coordinates[1] before coordinates[0], the same latitude-then-longitude
                // order GoogleMapsNaviLauncher uses; for coordinates [37.6, 55.7] this gives "1
                // 55.7 37.6".
                navRoute = "1 " + gj.coordinates[1] + " " + gj.coordinates[0];
            } else if (orderAddresses != null) {
                // Если ездить по всем точкам

                StringBuilder stringBuilder = new StringBuilder();
                GjPoint gjPointFor;

                // Every address in the list must have a point here, because this loop runs outside
                // the try block below.
                for (OrderAddress oa : orderAddresses) {
                    gjPointFor = oa.getPoint().point;
                    String step = " " + gjPointFor.coordinates[1] + " " + gjPointFor.coordinates[0];
                    stringBuilder.append(step);
                }

                // The point count comes first, followed by the steps, which already begin with
                // spaces: two addresses give "2 55.7 37.6 55.8 37.7".
                navRoute = orderAddresses.size() + stringBuilder.toString();
            }

            // Any exception while reading the setting, indexing the array or starting the activity
            // is swallowed, so nothing is sent and the user gets no message.
            try {
                // Получение выбранного навигатора из настроек
                int navi = AppServices.getSettings().getNaviVersion();

                // подстановка идентификатора приложения
                String[] idNavi = context.getResources().getStringArray(R.array.navilistId);

                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_SEND);
                intent.setType("vnd.android.cursor.item/vnd.net.probki.cityguide.cmd");
                intent.setPackage(idNavi[navi]);
                // The full text has the form "cgcmd setroute 1 55.7 37.6".
                intent.putExtra(Intent.EXTRA_TEXT, "cgcmd" + " " + "setroute" + " " + navRoute);
                context.startActivity(intent);
            } catch (Exception e) {
                // ничего не делаем
            }
        }
    }

}
