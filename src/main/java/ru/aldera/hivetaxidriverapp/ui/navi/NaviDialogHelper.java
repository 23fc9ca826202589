/*
 * Helpers for choosing and launching navigation for an order. showNaviDialog builds a custom
 * dialog that lists each order point that has a point object, an optional whole-route row and a
 * final row that opens MapsActivity; row clicks go to NaviItemClickListener or
 * NaviRouteClickListener. launchNaviForOrder records the chosen package id and dispatches on the
 * navi setting to a dedicated launcher, falling back to ExternalNaviSender. The other helpers
 * check whether a package is installed, open a market page, and map a package id to a setting
 * index or a market entry.
 */
package ru.aldera.hivetaxidriverapp.ui.navi;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hivetaxi.driver.kaptanist.R;

import java.util.ArrayList;
import java.util.List;

import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.AppServices;
import ru.aldera.hivetaxidriverapp.bus.BusShowToast;
import ru.aldera.hivetaxidriverapp.model.OrderAddress;
import ru.aldera.hivetaxidriverapp.model.RideOrder;
import ru.aldera.hivetaxidriverapp.network.models.WS_AddressPoint;
import ru.aldera.hivetaxidriverapp.ui.ActivityWork;
import ru.aldera.hivetaxidriverapp.util.ResourceUtils;

public class NaviDialogHelper {



    public static void showNaviDialog(RideOrder order, ActivityWork workActivity) {
        // A null order, or an activity that is finishing, posts the error_order toast through the
        // bus and builds no dialog.
        if (order == null) {
            App.instance.getBus().post(new BusShowToast(workActivity.getString(R.string.error_order)));
            return;
        }

        if (workActivity.isFinishing()) {
            App.instance.getBus().post(new BusShowToast(workActivity.getString(R.string.error_order)));
            return;
        }

        // Null points ends without a toast.
        if (order.points == null) {
            return;
        }

        // Only routable points are kept, so an address row's index j is also its index in
        // pointsForNavi.
        List<OrderAddress> pointsForNavi = filterRoutable(order.points);

        int size = pointsForNavi.size();

        if (size == 0) {
            // Если все восборке точки без координат
            App.instance.getBus().post(new BusShowToast(workActivity.getString(R.string.error_cost_navi)));
            workActivity.showHome(false);
            return;
        }

        // This is the same setting index that launchNaviForOrder dispatches on.
        int navi = AppServices.getSettings().getNaviVersion();

        // Показывать ли пункт «весь маршрут»
        boolean drawShowAllRoute;

        // Indexes 0, 1, 2, 6 and 7 have dedicated single-point launchers and get no whole-route
        // row; any other index goes to ExternalNaviSender, which accepts a list, and gets one.
        switch (navi) {
            case 0:
            case 2:
            case 1:
            case 7:
            case 6:
                drawShowAllRoute = false;
                break;
            default:
                drawShowAllRoute = true;
        }

        // Size address rows, then the whole-route row when drawn, then the map row: 3 points with
        // navi 3 give 5 entries, namely addresses 0 to 2, whole route at 3 and map at 4.
        String[] mStringList = new String[drawShowAllRoute ? size + 2 : size + 1];

        final Dialog dialog = new Dialog(workActivity);
        LayoutInflater li = dialog.getLayoutInflater();
        View viewUi = li.inflate(R.layout.dialog_set_navi_mode, null);
        // The cancel view only dismisses the dialog.
        viewUi.findViewById(R.id.dialog_navi_cancel).setOnClickListener(new DismissDialogListener(dialog));

        TextView header = (TextView) viewUi.findViewById(R.id.dialog_title);
        header.setText(R.string.navi_title_dialog);

        // Формирование списка item
        LinearLayout items = (LinearLayout) viewUi.findViewById(R.id.navi_list_item);
        // Clears any rows already in the container before new ones are added.
        items.removeAllViews();

        for (int i = 0; i < size; i++){

            OrderAddress orderAddress = pointsForNavi.get(i);
            String itemText = orderAddress.getAddressText() == null ? workActivity.getString(R.string.navi_null_adress_value) : orderAddress.getAddressText();

            // The extra rows are rewritten with the same text on every pass; because size is at
            // least 1 here, they are always filled.
            mStringList[i] = itemText;
            if (drawShowAllRoute) {
                mStringList[size] = workActivity.getString(R.string.navi_all_route);
            }

            mStringList[drawShowAllRoute ? size + 1 : size] = workActivity.getString(R.string.navi_route_maps);
        }

        int lv = mStringList.length;

        for (int j = 0; j < lv; j++){
            String rowText = mStringList[j];
            // Inflating with items as the parent but without attaching gives the row the
            // container's layout params; it is added at the end of the loop.
            View el = LayoutInflater.from(items.getContext()).inflate(R.layout.dialog_navi_row_mod, items, false);
            TextView adressValue = (TextView) el.findViewById(R.id.adress_value);

            // In the light theme both icons use text_main, otherwise night_text_main.
            boolean isDay = AppServices.getSettings().isLightTheme();
            ImageView iconNavi = (ImageView) el.findViewById(R.id.icon_navi);
            ImageView iconMaps = (ImageView) el.findViewById(R.id.icon_maps);

            if (isDay) {
                ResourceUtils.tintImageView(iconNavi, R.color.text_main);
                ResourceUtils.tintImageView(iconMaps, R.color.text_main);
            }
            else {
                ResourceUtils.tintImageView(iconNavi, R.color.night_text_main);
                ResourceUtils.tintImageView(iconMaps, R.color.night_text_main);
            }

            adressValue.setText(rowText);

            // Назначение иконок для полного маршрута и заказа
            if ((j == lv - 1) && (j != 0)) {
                iconNavi.setVisibility(View.GONE);
                iconMaps.setVisibility(View.VISIBLE);

                el.setOnClickListener(new NaviRouteClickListener(workActivity, order, dialog));
            } else {
                // Every other row, including the whole-route row, goes to NaviItemClickListener
                // with its index j; only the whole-route row (j == size) sends the whole list.
                el.setOnClickListener(new NaviItemClickListener(workActivity, navi, pointsForNavi, j, drawShowAllRoute && j == size, dialog));
            }

            items.addView(el);
        }


        // requestWindowFeature has to come before setContentView, so the window is set up before
        // the content is set below.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = dialog.getWindow();

        if (window != null) {
            window.setBackgroundDrawableResource(R.drawable.bg_dialog);
        }

        dialog.setContentView(viewUi);
        dialog.show();

    }

    /**
     * Keeps the order and drops addresses whose point is null, without checking the point's
     * coordinates: [A, B with null point, C] gives [A, C].
     */
    private static List<OrderAddress> filterRoutable(List<OrderAddress> points) {
        ArrayList<OrderAddress> res = new ArrayList<>();

        for (OrderAddress orderAddress : points) {
            WS_AddressPoint point = orderAddress.getPoint();
            if (point != null) {
                res.add(orderAddress);
            }
        }

        return res;
    }


    // Переход на страничку с приложением в плей маркет.
    public static void openMarketPage(String packageName, Context context) {
        // Any failure to start the activity, such as having no market app, posts the
        // error_load_market toast instead of throwing.
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("market://details?id=" + packageName));
            context.startActivity(intent);
        } catch (Exception e) {
            App.instance.getBus().post(new BusShowToast(context.getString(R.string.error_load_market)));
        }
    }

    // checking if the package installed on the phone
    public static boolean isPackageInstalled(String packageName) {
        // Starts as true, so the id "xxx" counts as installed without a lookup; any other id
        // counts as installed only if getPackageInfo finds it.
        boolean installed = true;

        if (!packageName.equals("xxx")) {
            try {
                AppServices.getContext().getPackageManager().getPackageInfo(packageName, 0);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                installed = false;
            }
        }

        return installed;
    }

    // Переход на маркет для навигатора с указанным идентификатором
    public static void openMarketPageByIndex(String currentNavi, String[] listNavigator, String[] listPackageNavi, Context context) {
        // Opens the listNavigator entry at each index whose package id equals currentNavi, so the
        // two arrays must be parallel; no match opens nothing, and duplicate ids open one page per
        // match.
        int lv = listPackageNavi.length;

        for (int i = 0; i < lv; i++) {
            String idNavi = listPackageNavi[i];

            // Если сейчас активная навигация то на маркет
            if (currentNavi.equals(idNavi)) {
                openMarketPage(listNavigator[i], context);
            }
        }
    }

    // Сохранение выбранного навигатора по идентификатору
    public static void saveNaviChoice(String currentNavi, String[] packageList) {
        // Stores the index of the matching package id as the navi setting; with duplicate ids the
        // last match wins, and with no match the setting is left unchanged.
        int lv = packageList.length;

        for (int i = 0; i < lv; i++) {
            String idNavi = packageList[i];

            // Смена идентификатора настройки
            if (currentNavi.equals(idNavi)) {
                AppServices.getSettings().setNaviVersion(i);
            }
        }
    }

    // Запуск навигации
    public static void launchNaviForOrder(Context context, OrderAddress orderAddress) {
        // navi must be a valid index into navilistId; the matching package id is stored as
        // lastSelection.
        int navi = AppServices.getSettings().getNaviVersion();
        String[] idNavi = context.getResources().getStringArray(R.array.navilistId);
        AppServices.getSettings().lastSelection = idNavi[navi];

        // Indexes 7, 6, 2, 1 and 0 go to dedicated launchers; every other index sends a one-point
        // route through ExternalNaviSender.
        switch (navi) {
            case 7:
                GoogleMapsNaviLauncher.launchGoogleMaps(orderAddress, context);
                break;
            case 6:
                OsmandLauncher.launch(orderAddress, context);
                break;
            case 2:
                WazeLauncher.launch(orderAddress, context);
                break;
            case 1:
                NavitelLauncher.launch(orderAddress, context);
                break;
            case 0:
                YandexNaviLauncher.launch(orderAddress, context);
                break;
            default:
                ExternalNaviSender.sendNaviRoute(orderAddress, null, context);
                break;
        }
    }
}
