/*
 * Shows a popup for one order, looked up by id in the driver's order list, and counts down the
 * time left to take it. onActivityCreated reads the id and radar flag from the arguments, notes
 * the server time, and fills in the address, distances and tariff label. Each BusUPDSeconds event
 * re-reads the order and moves the progress bar and the sound alerts. The popup closes when the
 * order is gone, no longer fits the popup, or its time runs out. Tapping the body opens the full
 * order screen, and closing always goes through postBackPressed, which hides the activity's
 * dialog.
 */
package ru.aldera.hivetaxidriverapp.ui;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.hivetaxi.driver.kaptanist.R;
import com.squareup.otto.Subscribe;

import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.AppServices;
import ru.aldera.hivetaxidriverapp.bus.BusUPDSeconds;
import ru.aldera.hivetaxidriverapp.model.OrderAddress;
import ru.aldera.hivetaxidriverapp.model.RideOrder;
import ru.aldera.hivetaxidriverapp.network.models.WS_Route;
import ru.aldera.hivetaxidriverapp.network.models.WS_Tariff;
import ru.aldera.hivetaxidriverapp.ui.orderinfo.V3FOrderInfo;
import ru.aldera.hivetaxidriverapp.util.TextFormatter;

// всплывающее предложение внешнего заказа или заказа с радара
public class FExtraOrderOfferPopup extends BaseArgsFragment
{

    // признак формы для радара
    private boolean radar;

    @InjectView(R.id.io_confirm_progressbar) ProgressBar ioConfirmProgressbar;
    @InjectView(R.id.io_addr_title) TextView ioAddrTitle;
    @InjectView(R.id.cont_dist_route) LinearLayout contDistRoute;
    @InjectView(R.id.io_fare_short_name) TextView ioFareShortName;
    @InjectView(R.id.io_distance_to_start) TextView ioDistanceToStart;
    @InjectView(R.id.track_distance) TextView trackDistance;

    // идентификатор отображаемого заказа
    private long orderId;
    /**
     * 0 before any sound, 1 after sound 2 has played, 2 after sound 3; only offer orders advance
     * it.
     */
    private int alertStage = 0;
    /**
     * Server time when the popup was created; radar popups count their 30-second window from it.
     */
    private long startTime;
    @InjectView(R.id.cont_body) View contBody;

    /**
     * Packs the id, the radar flag and the layout id into the fragment arguments read back in
     * onActivityCreated.
     */
    public static BaseArgsFragment newInstance(long orderId, boolean radar)
    {
        return new FExtraOrderOfferPopup().withLong("orderId", orderId).withBoolean("radar", radar).withViewId(R.layout.f_extra_order_offer_popup);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        if (getArguments() != null) {
            orderId = getArguments().getLong("orderId");
            radar = getArguments().getBoolean("radar");
            // The radar countdown starts here, when the activity is created, not when newInstance
            // builds the fragment.
            startTime = App.instance.getLastServerTime();

            fillOrderInfo();
        }
    }

    private void fillOrderInfo()
    {
        // получаем заказ по идентфикатору
        RideOrder order = AppServices.getDriverData().orderList.findById(orderId);
        Log.d("ytyj", "order = " + order);

        // The order may already have left the list, so the popup closes instead of showing empty
        // fields.
        if (order == null) {
            postBackPressed();
        } else {
            // адрес подачи: собственное название, иначе текст адреса
            String orderInfo;
            // The first point is taken as the pickup, so the order is expected to have at least
            // one point.
            OrderAddress address = order.getPoints().get(0);
            if (address != null) {
                String addr1 = address.getAddressText();
                String addr2 = address.getCustomName();
                // The custom name is used whenever it is non-null; if the chosen text is null or
                // empty, the no-address string is shown instead.
                orderInfo = addr2 == null ? addr1 : addr2;
                if (orderInfo == null || "".equals(orderInfo)) orderInfo = getResources().getString(R.string.currentOrdersNoFinishAddr);
                ioAddrTitle.setText(orderInfo.trim());
            };

            // расстояние до точки подачи
            float distanceToClient = order.distanceToStart;
            // A distance of exactly zero counts as unknown and is shown as "--".
            if (distanceToClient == 0) {
                ioDistanceToStart.setText("--");
            } else {
                ioDistanceToStart.setText(TextFormatter.formatFloatRounded(distanceToClient));
            }

            // расстояние начало-конец заказа
            final WS_Route route = order.route;
            if (route != null) {
                double routeDistance = route.distance;
                // The route row is only ever made visible here, so without a route it keeps the
                // visibility set in the layout.
                contDistRoute.setVisibility(View.VISIBLE);
                // The distance is passed to TextFormatter.roundToDecimals with 1 and printed with
                // Float.toString.
                orderInfo = Float.valueOf(TextFormatter.roundToDecimals((float) routeDistance, 1)).toString();
                trackDistance.setText(orderInfo);
            }

            // короткое имя тарифа
            WS_Tariff tariff = order.tariff;
            String shortName = tariff==null ? null : tariff.shortName;
            // A missing tariff and an empty short name both hide the label.
            if (shortName == null || shortName.length() == 0) {
                ioFareShortName.setVisibility(View.GONE);
            } else {
                ioFareShortName.setVisibility(View.VISIBLE);
                ioFareShortName.setText(shortName);
            }
        }
    }

    @OnClick(R.id.cont_body)
    public void onContBody()
    {
        // The order screen replaces the extra fragment first, and only then is this popup's dialog
        // hidden.
        ActivityWork activity = getWorkActivity();
        activity.replaceExtraFragment(V3FOrderInfo.newInstance(orderId, false));
        postBackPressed();
    }

    @Subscribe
    public void onBusUPDSeconds(BusUPDSeconds event)
    {
        updateProgress();
    }

    /**
     * For offer and radar orders deadlineDiff starts as time left; for other orders it is time
     * past the deadline. Radar example: 12 s after start it is 30000-12000=18000. It is then
     * inverted to the elapsed 12000, giving progress 0.4, bar 400, and 18 s remaining, formatted
     * "00:00:18".
     */
    private void updateProgress()
    {
        // получаем заказ по идентфикатору
        RideOrder order = AppServices.getDriverData().orderList.findById(orderId);

        if (order == null) {
            postBackPressed();
            return;
        }

        // Orders that are neither offers nor radar stay on screen only while their status is 7.
        if (order.orderStatus != 7 && !order.isOffer() && !radar) {
            postBackPressed();
            return;
        }

        long deadlineDiff;

        // дельта до дедлайна предложения
        if (order.isOffer()) {
            deadlineDiff = order.offerDeadline - AppServices.getDriverData().config.getCurrentTime();
        } else if (radar) {
            deadlineDiff = 30000 - (App.instance.getLastServerTime() - startTime);
        } else {
            deadlineDiff = AppServices.getDriverData().config.getCurrentTime() - order.getDeadlineMillis();
        }

        if (deadlineDiff >= 0) {
            // до дедлайна еще есть время
            long timeWaitMillis;

            // дельта времени ожидания предложения на экране
            if (order.isOffer()) {
                timeWaitMillis = order.offerMillis;
            } else if (radar) {
                timeWaitMillis = 30 * 1000;
            } else {
                timeWaitMillis = order.getWaitMillis();
            }

            if (order.isOffer() || radar) {
                // инвертируем состояние диаграммы
                deadlineDiff = timeWaitMillis - deadlineDiff;
            }

            // считаем текущее состояние диаграммы в масштабе 0-1
            float progressPie = 0;
            // The inverted value can go negative when the deadline is further away than the wait
            // time; the bar then stays at 0.
            if (deadlineDiff > 0) {
                progressPie = ((float) deadlineDiff / timeWaitMillis);
            }
            // ограничиваем сверху единицей
            if (progressPie > 1) progressPie = 1;

            // устанавливаем положение диаграммы
            ioConfirmProgressbar.setProgress((int) (progressPie * 1000));

            // оставшееся время ожидания в формате чч:мм:сс
            long remainingMillis = timeWaitMillis - deadlineDiff;
            // Clamped so the formatted time never shows a negative value.
            if (remainingMillis < 0) remainingMillis = 0;
            int secJob = (int)(remainingMillis/1000);
            int minJob = secJob / 60;
            int hourJob = minJob / 60;
            secJob %= 60;
            minJob %= 60;
            // Hours wrap at 100, so each field fits two digits, built from the tens and units
            // digits.
            hourJob %= 100;

            String waitTime = "" + hourJob/10 + hourJob%10 + ":" + minJob/10 + minJob%10 + ":" + secJob/10 + secJob%10;
            if (order.isOffer()) {
                if (alertStage == 0) {
                    AppServices.getSoundPlayer().play(2, false);
                    alertStage = 1;
                } else if (alertStage == 1 && deadlineDiff >= 10000) {
                    AppServices.getSoundPlayer().play(3, false);
                    alertStage = 2;
                }
            }
        } else {
            // время предложения истекло
            if (order.isOffer()) {
                // An expired offer clears the current order before the popup closes; for orders
                // that are neither offers nor radar, nothing happens on this tick.
                AppServices.getDriverData().orderList.clearCurrent();
                postBackPressed();
            } else if (radar) {
                ActivityWork work = getWorkActivity();
                // A radar popup removes itself from the activity instead of hiding the dialog.
                if (work != null) work.removeFragment(this);
            }
        }
    }

    @Override
    public void postBackPressed()
    {
        // Closing means hiding the work activity's dialog, not going back; the work activity must
        // be present.
        getWorkActivity().hideDialog();
    }
}
