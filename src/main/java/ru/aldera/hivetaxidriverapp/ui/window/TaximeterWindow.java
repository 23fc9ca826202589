/*
 * Draws a floating fare overlay above whichever app is in the foreground, for the first non-null
 * preorder when its status is 4. show() registers on the event bus, builds the view into a fresh
 * container with a drag listener, and adds that container hidden to the window manager. Each
 * BusUPDSeconds event then tracks the foreground package, restores that package's saved position
 * and renders the fare, which makes the container visible. hide() unregisters and removes the
 * container, so no further events arrive until show() runs again. WindowTouchListener reads and
 * writes the package-private fields directly.
 */
package ru.aldera.hivetaxidriverapp.ui.window;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.hivetaxi.driver.kaptanist.R;
import com.squareup.otto.Subscribe;

import java.util.List;

import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.AppServices;
import ru.aldera.hivetaxidriverapp.bus.BusUPDSeconds;
import ru.aldera.hivetaxidriverapp.model.DriverConfig;
import ru.aldera.hivetaxidriverapp.model.RideOrder;
import ru.aldera.hivetaxidriverapp.taximeter.TariffStrategy;
import ru.aldera.hivetaxidriverapp.taximeter.TaximeterRegistry;
import ru.aldera.hivetaxidriverapp.taximeter.TaximeterTrip;
import ru.aldera.hivetaxidriverapp.util.TextFormatter;

public class TaximeterWindow {
    final Context context;

    /**
     * Key for the saved overlay position in settings; show() turns null into "home".
     */
    String activePackage;
    /**
     * Package that was active before the last foreign package came to front; restored when this
     * app itself is in front.
     */
    private String previousPackage;
    WindowManager windowManager;
    LinearLayout container;
    WindowManager.LayoutParams layoutParams;
    private WindowState windowState;

    // contents
    private TextView costRub, costKop;
    private TextView idleValue;
    private LinearLayout taximeterLayout, waitLayout;

    /**
     * Last foreground package seen; layout params are reapplied only when it changes.
     */
    private String topPackage = null;

    long orderId;
    /**
     * Set on each fare render; a tap opens the order box only when this is 0, so the initial -1
     * always yields the toast.
     */
    long freeTime = -1; //стоянка
    /**
     * Set on touch down and cleared once a move drifts 3 px or more.
     */
    boolean clicked; // нажатие есть
    private RideOrder order;
    /**
     * Keeps register and unregister paired across repeated show() and hide() calls.
     */
    private boolean busRegistered = false;

    public TaximeterWindow(final Context context) {
        this.context = context;
    }

    /**
     * Registers on the bus (once) before building the view. Any failure while building calls
     * hide(), which unregisters again and removes the container.
     */
    public void show(String activePackage) {
        this.activePackage = activePackage != null ? activePackage : "home";

        if (!busRegistered) {
            App.instance.getBus().register(this);
            busRegistered = true;
        }
        // The window manager and layout params are reused across show() calls, while the container
        // is rebuilt each time.
        if (windowManager == null) {
            windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        }
        if (layoutParams == null) {
            layoutParams = OverlayFactory.createLayoutParams();
        }
        container = OverlayFactory.createContainer(context);
        container.setOnTouchListener(createTouchListener());

        try {

            // create view
            createView();

        } catch (SecurityException e) {
            hide();
        } catch (Exception e) {
            hide();
        }
    }

    private void createView() {

        final LayoutInflater inflater = LayoutInflater.from(context);
        final View view = inflater.inflate(R.layout.section_window_taximetr, container, false);
        // initViews must run before applyTheme, which colours costRub and costKop; applyTheme in
        // turn assigns the two layouts that updateVisibility reads.
        initViews(view);
        applyTheme(view);
        // view
        updateVisibility();
        container.addView(view);

        // update position
        updateLayoutParams();

        // show view
        container.setVisibility(View.GONE);
        // The container is added with GONE visibility and becomes visible only after updateFare
        // renders a trip.
        windowManager.addView(container, layoutParams);
    }


    private void updateVisibility() {
        boolean stateTaximeter = isTaximeterMode();
        taximeterLayout.setVisibility(stateTaximeter ? View.VISIBLE : View.GONE);
        waitLayout.setVisibility(stateTaximeter ? View.GONE : View.VISIBLE);
    }

    private void applyTheme(final View view) {

        ImageView icMenu = (ImageView) view.findViewById(R.id.ic_menu);
        icMenu.setImageDrawable(TextFormatter.getDrawable(AppServices.getSettings().pickByTheme(
                R.drawable.ic_window_menu_vert_day, R.drawable.ic_window_menu_vert_night
        )));

        final int colorFont = AppServices.getSettings().pickByTheme(
                R.color.window_day, R.color.window_night);
        final int colorBg = AppServices.getSettings().pickByTheme(
                R.color.window_bg_day, R.color.window_bg_night);

        costRub.setTextColor(TextFormatter.getColor(colorFont));
        costKop.setTextColor(TextFormatter.getColor(colorFont));

        waitLayout = (LinearLayout) view.findViewById(R.id.cont_wait);
        taximeterLayout = (LinearLayout) view.findViewById(R.id.cont_taximetr);

        taximeterLayout.setBackgroundColor(TextFormatter.getColor(colorBg));

    }

    private void initViews(final View view) {

        final Typeface typefaceLight = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto/Roboto-Light.ttf");
        final Typeface typefaceBold = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto/Roboto-Bold.ttf");

        costRub = (TextView) view.findViewById(R.id.cost_rub);
        costKop = (TextView) view.findViewById(R.id.cost_kop);
        TextView infoIdleTitle = (TextView) view.findViewById(R.id.info_idle);

        idleValue = (TextView) view.findViewById(R.id.info_idle_value);

        costRub.setTypeface(typefaceLight);
        costKop.setTypeface(typefaceLight);
        infoIdleTitle.setTypeface(typefaceLight);
        idleValue.setTypeface(typefaceBold);

    }

    private boolean isTaximeterMode() {

        // Any missing order or tariff strategy falls back to the taximeter layout.
        if (order == null)
            return true;

        final TariffStrategy tariffStrategy = TaximeterRegistry.getInstance().getTaximeter(order.getKey());
        if (tariffStrategy == null)
            return true;

        final int state = tariffStrategy.getState();

        // state 3 shows the waiting layout
        if (state != 3)
            return true;
        else return false;

    }


    //#region render updates

    @SuppressLint("DefaultLocale")
    private void updateFare() {

        // order is non-null here because refreshActiveOrder hides and returns before calling this
        // when no order qualifies.
        final TariffStrategy tarif = TaximeterRegistry.getInstance().getTaximeter(order.getKey());

        if (tarif == null)
            return;

        // The route-key strategy is used without a null check; the continuation strategy is
        // skipped when absent. Neither result is used, only tarif's trip.
        if (order.useContinuation) {
            TaximeterRegistry.getInstance().getTaximeter(order.getRouteKey()).createRide(order);
        } else {
            final TariffStrategy continuationStrategy = TaximeterRegistry.getInstance().getTaximeter(order.getContinuationKey());

            if (continuationStrategy != null) {
                continuationStrategy.createRide(order);
            }
        }


        TaximeterTrip trip = tarif.createRide(order);

        // A null result keeps the trip stored on the order from an earlier tick, so the display
        // holds its last values.
        if (trip == null)
            trip = order.tariffMeter;
        order.tariffMeter = trip;

        // Only when no trip has ever been stored is the recalculation message shown; visibility is
        // left unchanged.
        if (trip == null) {
            costRub.setText("Идет пересчет");
            idleValue.setText("");
            costKop.setText("");
            return;
        }

        freeTime = getFreeTime(trip);

        // Milliseconds become whole seconds before formatting, e.g. 125000 ms gives 125.
        final String sTime = DriverConfig.formatMinutes((int) (trip.getTotalTimeMs() / 1000));
        idleValue.setText(sTime);
        float fare = trip.calculateFare();
        // Example: fare 12.34 gives rubles "12" and kopecks 34. A value of 5 kopecks is padded to
        // "05". The fare is rounded to whole kopecks first, so 2.10 shows "2" and "10".
        int cents = Math.round(fare * 100f);
        int kop = cents % 100;
        costRub.setText(String.format("%d", cents / 100));

        String sKop = kop > 9 ? ("" + kop) : "0" + kop;

        costKop.setText(TextFormatter.formatKopecks(sKop));

        // Rechecked every tick because the strategy state can switch to or from 3.
        updateVisibility();

        container.setVisibility(View.VISIBLE);

    }

    private long getFreeTime(final TaximeterTrip trip) {
        return trip.fsmState.getInclusion().getFreeTime();
    }

    @Subscribe
    public void onBusUPDSeconds(final BusUPDSeconds event) {
        refreshActiveOrder();
    }

    private void refreshActiveOrder() {

        final List<RideOrder> orders = AppServices.getDriverData().orderList.getPreorders();

        // A null or empty preorder list hides the window.
        if (orders == null) {
            hide();
            return;
        }
        if (orders.size() == 0) {
            hide();
            return;
        }

        // show order
        order = null;
        for (final RideOrder r : orders) {

            // order
            if (r == null)
                continue;

            // Any other status on the first non-null entry leaves order null, which hides the
            // window.
            if (r.orderStatus == 4) {

                order = r;
            }
            // only the first non-null order is checked
            break;
        }

        // check
        if (order == null) {

            hide();
            return;
        }
        // The route id is what a tap passes to AWindowBox.
        orderId = order.routeId;
        // TOP PACKAGE
        final ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {

            hide();
            return;
        }

        // Only the single topmost task is requested; a null or empty result hides the window.
        final List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
        if (tasks == null || tasks.size() == 0) {
            hide();
            return;
        }

        final String topPackage = tasks.get(0).topActivity.getPackageName();
        if (!topPackage.equals(this.topPackage)) {

            // When this app comes to front, the position key reverts to previousPackage. Trace:
            // active "home", foreign X comes to front → previous "home", active X; this app comes
            // to front → active "home".
            if (!"com.hivetaxi.driver.kaptanist".equals(topPackage)) {

                previousPackage = activePackage;
                activePackage = topPackage;

            } else if (previousPackage != null) {

                activePackage = previousPackage;
            }

            this.topPackage = topPackage;

            // update layouts
            updateLayoutParams();
        }

        // The fare is rendered on every tick, whether or not the package changed.
        updateFare();
    }

    public void showToast(final String text) {
        Toast.makeText(AppServices.getContext(), text, Toast.LENGTH_LONG).show();
    }

    //#endregion
    //#region Helpers (post initialization)

    private void updateLayoutParams() {
        // An unknown package gets a 16 dp by 16 dp position, which is stored at once.
        windowState = AppServices.getSettings().getWindowState(activePackage);
        if (windowState == null) {
            layoutParams.x = TextFormatter.dpToPx(16);
            layoutParams.y = TextFormatter.dpToPx(16);
            windowState = new WindowState(layoutParams.x, layoutParams.y);
            savePosition();
        } else {
            layoutParams.x = windowState.x;
            layoutParams.y = windowState.y;
        }
        // Exceptions are swallowed; during createView this runs before the container is added, and
        // updateViewLayout then throws because the view is not attached.
        if (windowManager != null) {
            try {
                windowManager.updateViewLayout(container, layoutParams);
            } catch (Exception ignored) {
            }
        }
    }

    //#endregion
    //#region  Helpers (initialization)

    public void hide() {
        // The bus refuses an unregister without a register, and hide runs on every service
        // start without the window.
        if (busRegistered) {
            App.instance.getBus().unregister(this);
            busRegistered = false;
        }
        if (container != null && windowManager != null) {
            try {
                // removeView throws when the container is not attached, so a repeated hide() is
                // silently ignored.
                windowManager.removeView(container);
            } catch (Exception ignored) {
            }
        }
    }

    private View.OnTouchListener createTouchListener() {
        return new WindowTouchListener(this);
    }

    /**
     * windowState is set by updateLayoutParams, which createView runs before any touch can reach
     * the container; each drag move writes to settings.
     */
    final void savePosition() {
        windowState.x = layoutParams.x;
        windowState.y = layoutParams.y;
        AppServices.getSettings().setWindowState(activePackage, windowState);
    }


}
