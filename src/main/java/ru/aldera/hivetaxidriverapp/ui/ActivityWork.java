/*
 * Runs the driver's main work screen as one activity that stacks fragments in separate containers:
 * top, info, extra, dialog, alarm, work menu and right option drawer. It swaps them from its own
 * show methods and from app bus events. Replacing a lower layer removes the layers above it. Back
 * unwinds the layers from the menu down, then falls back to home and a double-press exit.
 * Lifecycle callbacks start EmptyService in home or taximeter mode and set App.countRunning to 1,
 * 2 and 0. Bus handlers run only between registration in onCreate and unregistration in onDestroy.
 */
package ru.aldera.hivetaxidriverapp.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.android.gms.analytics.HitBuilders;
import com.hivetaxi.driver.kaptanist.R;
import com.squareup.otto.Subscribe;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import ru.aldera.hivetaxidriverapp.ActivityStart;
import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.AppServices;
import ru.aldera.hivetaxidriverapp.DummyActivity;
import ru.aldera.hivetaxidriverapp.EmptyService;
import ru.aldera.hivetaxidriverapp.FetchAddressIntentService;
import ru.aldera.hivetaxidriverapp.bus.BusCloseApp;
import ru.aldera.hivetaxidriverapp.bus.BusErrorFatal;
import ru.aldera.hivetaxidriverapp.bus.BusFakeGPS;
import ru.aldera.hivetaxidriverapp.bus.BusHideProgress;
import ru.aldera.hivetaxidriverapp.bus.BusInitThemeAuto;
import ru.aldera.hivetaxidriverapp.bus.BusInsertPush;
import ru.aldera.hivetaxidriverapp.bus.BusNewNov;
import ru.aldera.hivetaxidriverapp.bus.BusNewVersionAvailable;
import ru.aldera.hivetaxidriverapp.bus.BusOnBackPressed;
import ru.aldera.hivetaxidriverapp.bus.BusOnHamburgerPressed;
import ru.aldera.hivetaxidriverapp.bus.BusOnLogOut;
import ru.aldera.hivetaxidriverapp.bus.BusOnOptionButtonPressed;
import ru.aldera.hivetaxidriverapp.bus.BusOrderForNavi;
import ru.aldera.hivetaxidriverapp.bus.BusOrderRemoved;
import ru.aldera.hivetaxidriverapp.bus.BusOrdersListChanged;
import ru.aldera.hivetaxidriverapp.bus.BusPreorderTimeChanged;
import ru.aldera.hivetaxidriverapp.bus.BusRecreate;
import ru.aldera.hivetaxidriverapp.bus.BusRestartWsSession;
import ru.aldera.hivetaxidriverapp.bus.BusShowProgress;
import ru.aldera.hivetaxidriverapp.bus.BusShowToast;
import ru.aldera.hivetaxidriverapp.bus.BusUPDSeconds;
import ru.aldera.hivetaxidriverapp.bus.BusUpdateOrderStatusResult;
import ru.aldera.hivetaxidriverapp.bus.BusWishShowOrder;
import ru.aldera.hivetaxidriverapp.bus.BusWishShowOrderList;
import ru.aldera.hivetaxidriverapp.bus.BusWorkScreenChanged;
import ru.aldera.hivetaxidriverapp.model.DriverData;
import ru.aldera.hivetaxidriverapp.model.OrderStore;
import ru.aldera.hivetaxidriverapp.model.RideOrder;
import ru.aldera.hivetaxidriverapp.network.WSMethodOrdersDischarging;
import ru.aldera.hivetaxidriverapp.network.WSPaymentGetCredentials;
import ru.aldera.hivetaxidriverapp.network.models.WS_Car;
import ru.aldera.hivetaxidriverapp.network.models.WS_CarOption;
import ru.aldera.hivetaxidriverapp.taximeter.TaximeterRegistry;
import ru.aldera.hivetaxidriverapp.taximeter.TaximeterTrip;
import ru.aldera.hivetaxidriverapp.ui.crash.FCrashList;
import ru.aldera.hivetaxidriverapp.ui.menu.FOptionDrawer;
import ru.aldera.hivetaxidriverapp.ui.menu.FWorkMenu;
import ru.aldera.hivetaxidriverapp.ui.money.FMoney;
import ru.aldera.hivetaxidriverapp.ui.money.FPayQiwiSelectPhone;
import ru.aldera.hivetaxidriverapp.ui.money.FPayQiwiSetMoney;
import ru.aldera.hivetaxidriverapp.ui.money.FPayQiwiSuccess;
import ru.aldera.hivetaxidriverapp.ui.money.FPayments;
import ru.aldera.hivetaxidriverapp.ui.money.tinkoff.V3FpayCard;
import ru.aldera.hivetaxidriverapp.ui.navi.NaviDialogHelper;
import ru.aldera.hivetaxidriverapp.ui.order.FConfirmBonus;
import ru.aldera.hivetaxidriverapp.ui.order.FOrderAlarmConfirmation;
import ru.aldera.hivetaxidriverapp.ui.order.FOrderLateArrival;
import ru.aldera.hivetaxidriverapp.ui.order.FOrderWorkMap;
import ru.aldera.hivetaxidriverapp.ui.order.FTaximeter;
import ru.aldera.hivetaxidriverapp.ui.order.FValidateOrderComplect;
import ru.aldera.hivetaxidriverapp.ui.order.V3FOrderWork;
import ru.aldera.hivetaxidriverapp.ui.order.V3FOrderWorkFinish;
import ru.aldera.hivetaxidriverapp.ui.orderinfo.V3FOrderInfo;
import ru.aldera.hivetaxidriverapp.ui.orderslist.FOrdersTabs;
import ru.aldera.hivetaxidriverapp.ui.push.FModelObjPushNews;
import ru.aldera.hivetaxidriverapp.ui.push.FPushNews;
import ru.aldera.hivetaxidriverapp.ui.radar.FRadar;
import ru.aldera.hivetaxidriverapp.ui.radar.FRadarEditor;
import ru.aldera.hivetaxidriverapp.ui.tariff.FEditPlanActiv;
import ru.aldera.hivetaxidriverapp.ui.tariff.FSetTariff;
import ru.aldera.hivetaxidriverapp.ui.transfer.TransferMoneyErrorBalanse;
import ru.aldera.hivetaxidriverapp.ui.transfer.TransferMoneyFinish;
import ru.aldera.hivetaxidriverapp.ui.transfer.TransferMoneyStepOne;
import ru.aldera.hivetaxidriverapp.ui.transfer.TransferMoneyStepTwo;
import ru.aldera.hivetaxidriverapp.ui.window.ActivityAlarmAlertStatus;
import ru.aldera.hivetaxidriverapp.ui.window.FGPSStatus;
import ru.aldera.hivetaxidriverapp.ui.window.FUpdAppDialog;
import ru.aldera.hivetaxidriverapp.util.AppVersion;
import ru.aldera.hivetaxidriverapp.util.DeviceUtils;

/**
 * Container lookups cast their contents to BaseToolbarFragment, so every fragment placed in the
 * menu, alarm, dialog, info, extra or top container has to extend it, or back handling throws
 * ClassCastException.
 */
public class ActivityWork extends AppCompatActivity {

    /**
     * These three fields are package-private rather than private because
     * ActivityWork$$ViewInjector assigns them directly when ButterKnife.inject runs in onCreate.
     */
    @InjectView(R.id.work_drawer_layout)
    DrawerLayout workDrawerLayout;
    @InjectView(R.id.work_progress_frame)
    View progressFrame;
    @InjectView(R.id.work_menu_fragment_container)
    View workMenuFragmentContainer;
    /**
     * Holds the server time of the last back press on the home screen; a second press less than
     * 5000 ms later leaves to the launcher.
     */
    private long lastBackPressTime = 0;
    /**
     * exitApp sets this so that the onPause caused by finish adds no background waypoint; onResume
     * clears it again.
     */
    private boolean exiting = false;
    /**
     * Stays true until showHome has checked for active pushes with no order running, so the latest
     * push popup appears at most once per activity instance.
     */
    private boolean pushNewsPending = true;
    /**
     * True only from an onCreate without saved state until the following onResume, which uses it
     * up for its one-time work.
     */
    private boolean firstStart = false;

    /**
     * Builds a fresh intent rather than reusing the given one. It copies only timeMillis and
     * kindIntent, and only when timeMillis is non-zero, which is the value handleTimedIntent
     * checks later. FLAG_ACTIVITY_NEW_TASK lets a non-activity context start the screen.
     */
    public static void start(Context context, Intent intent) {
        Intent starter = new Intent(context, ActivityWork.class);
        starter.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (intent != null) {
            long timeMillis = intent.getLongExtra("timeMillis", 0);
            int kindIntent = intent.getIntExtra("kindIntent", -1);
            if (timeMillis != 0) {
                starter.putExtra("timeMillis", timeMillis);
                starter.putExtra("kindIntent", kindIntent);
            }
        }
        context.startActivity(starter);
    }

    /**
     * Only on API 23 and later, and only while drawing over other apps is not allowed, this opens
     * the system settings page for this package with request code 1. The result reaches
     * onActivityResult, which passes it to the top fragment.
     */
    private void requestOverlayPermission() {
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(this)) {
            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:" + getPackageName()));
            startActivityForResult(intent, 1);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // The auto theme is refreshed before getThemeResId is read, so the theme set next already
        // reflects it.
        AppServices.getSettings().updateAutoTheme();

        //устанавливаем тему перед вызовом onCreate
        setTheme(AppServices.getSettings().getThemeResId());

        //инициализируем локаль
        App.instance.initLocale();
        super.onCreate(savedInstanceState);
        logScreenSize();

        setContentView(R.layout.activity_work);
        // Views are bound before the bus registration below, because handlers such as
        // onBusShowProgress touch progressFrame when an event arrives.
        ButterKnife.inject(this);

        //регистрируем для бас-сообщений
        App.instance.getBus().register(this);

        // Each created activity resets orders discharging to false locally and sends the same
        // false value by request, the same pair of calls that onBusOrderRemoved makes.
        AppServices.getSettings().setOrdersDischarging(false);
        WSMethodOrdersDischarging.request(false);

        // initScreen may forward the launch intent to onNewIntent, whose screens need both the
        // bound views and the bus registration done above.
        initScreen(savedInstanceState);

        App.instance.registerLocationListener();
        requestOverlayPermission();
        onViewsReady();

    }

    private void onViewsReady() {
    }

    /**
     * The runnable gets this activity and runs 500 ms later on a Handler tied to the calling
     * thread's looper.
     */
    private void scheduleInitialWork() {
        //запускаем с задержкой в пол секунды
        new android.os.Handler().postDelayed(new MapFragmentRunnable(this), 500);
    }

    /**
     * With a null argument, reads the intent returned by getIntent. A push is stored with mode
     * kind - 1 (0 push, 1 news), so kind 2 opens the news page (index 1) and kinds 1 and 3 the push
     * page (index 0). Any other kind, or timeMillis 0, returns false so the caller
     * continues. The timeMillis extra is removed once read, so an intent opens push news only once.
     */
    private boolean handleTimedIntent(Intent intent) {
        if (intent == null)
            intent = getIntent();
        if (intent != null) {
            long timeMillis = intent.getLongExtra("timeMillis", 0);
            if (timeMillis != 0) {
                intent.removeExtra("timeMillis");
                int kindIntent = intent.getIntExtra("kindIntent", -1);
                // Kinds other than 1, 2 and 3 fall through to return false, although timeMillis
                // has already been removed by then.
                switch (kindIntent) {
                    case 2:
                        showPushNewsByIndex(1);
                        return true;
                    case 1:
                    case 3:
                        showPushNewsByIndex(0);
                        return true;
                }
            }
        }
        return false;
    }

    /**
     * Divides by the display density and adds 0.5 before truncating, which rounds to the nearest
     * dp: 1081 px at density 2.0 gives 540.5 + 0.5 = 541.
     */
    private int pixelsToDp(float pixels) {
        float scale = getResources().getDisplayMetrics().density;
        return (int) (pixels / scale + 0.5);
    }

    /**
     * Logs the display size in pixels and in dp under one tag. Returns true when the width is
     * larger than the height.
     */
    private boolean logScreenSize() {
        boolean land;
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        int heightPixels = outMetrics.heightPixels;
        int dpHeight = pixelsToDp(heightPixels);
        int widthPixels = outMetrics.widthPixels;
        int dpWidth = pixelsToDp(widthPixels);

        Log.d("hjhjjjk", "heightPixels = " + heightPixels);
        Log.d("hjhjjjk", "widthPixels = " + widthPixels);
        land = heightPixels < widthPixels;
        Log.d("hjhjjjk", "dpWidth = " + dpWidth);
        Log.d("hjhjjjk", "dpHeight = " + dpHeight);
        return land;
    }

    /**
     * On a restore, with a non-null bundle, neither the services nor the drawer and home fragments
     * are started again; the fragment manager brings back the restored containers.
     */
    private void initScreen(final Bundle savedInstanceState) {
        firstStart = (savedInstanceState == null);
        if (firstStart) {
            //запускаем сервисы ТОЛЬКО при первом запуске
            App.instance.startServices();
        }

        Intent intent = getIntent();
        if (intent != null) {
            // Only these four actions are forwarded. Forwarding calls handleTimedIntent on the
            // same object that getIntent returns, so any timeMillis is used up here and showHome
            // below does not act on it again.
            if (intent.getAction() != null && (intent.getAction().equals("SHOW_OFFER_ORDER")
                    || intent.getAction().equals("showPushInfo")
                    || intent.getAction().equals("SHOW_RADAR_ORDER")
                    || intent.getAction().equals("ACTION_SHOW_ORDER_STATUS_RESERVED"))) {
                onNewIntent(intent);
            }
        }

        if (firstStart) {
            showOptionDrawer();
            // Покажем основной экран пользователю
            showHome(false);
        }
    }

    /**
     * Like every transaction in this class it uses commitAllowingStateLoss, so a call after
     * onSaveInstanceState does not throw, but the change can be lost if the activity is later
     * restored.
     */
    private void showOptionDrawer() {
        if (!isFinishing()) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.work_option_drawer_container, new FOptionDrawer())
                    .commitAllowingStateLoss();
        }
    }

    /**
     * The runnable is posted rather than run inline, so it starts only after this bus dispatch has
     * returned.
     */
    @Subscribe
    public void onBusInitThemeAuto(BusInitThemeAuto busInitThemeAuto) {
        android.os.Handler handler = new android.os.Handler();
        handler.post(new RecreateRunnable(this));
    }

    @Subscribe
    public void onBusUPDSeconds(BusUPDSeconds busUPDSeconds) {
    }

    /**
     * Adds the menu only when the container is empty or holds another fragment type. It is added
     * hidden, so back is not taken by a menu nobody opened; showWorkMenu shows it.
     */
    private void showWorkMenuIfAbsent() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.work_menu_fragment_container);
        if (fragment == null || !(fragment instanceof FWorkMenu)) {
            Fragment menu = FWorkMenu.newInstance();
            getSupportFragmentManager().beginTransaction().
                    replace(R.id.work_menu_fragment_container, menu).hide(menu).commitAllowingStateLoss();
        }
    }

    @Subscribe
    public void openLMenu(BusOnHamburgerPressed busOnHamburgerPressed) {
        if (!isFinishing()) {
            showWorkMenu();
        }
    }

    /**
     * A container at exactly alpha 0 is made visible and faded to alpha 1 over 300 ms; at any
     * other alpha the fade is skipped.
     */
    private void showWorkMenu() {
        if (workMenuFragmentContainer.getAlpha() == 0.0f) {
            workMenuFragmentContainer.setVisibility(View.VISIBLE);
            android.support.v4.view.ViewCompat.animate(workMenuFragmentContainer).alpha(1.0f).setDuration(300L);
        }

        // показываем фрагмент меню
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.work_menu_fragment_container);
        // An existing FWorkMenu is shown only if it is hidden. When the container is empty or
        // holds another type, a new menu replaces it.
        if (fragment != null && fragment instanceof FWorkMenu) {
            if (fragment.isHidden())
                getSupportFragmentManager().beginTransaction()
                        .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).show(fragment)
                        .commitAllowingStateLoss();
        } else
            getSupportFragmentManager().beginTransaction().
                    replace(R.id.work_menu_fragment_container, FWorkMenu.newInstance())
                    .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).
                    commitAllowingStateLoss();
    }

    /**
     * Returns true only when a visible FWorkMenu was hidden, so callers can tell whether anything
     * closed. The container view's visibility and alpha are left unchanged.
     */
    public boolean hideWorkMenu() {
        boolean result = false;
        if (!isFinishing()) {
            Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.work_menu_fragment_container);
            if (fragment != null && fragment instanceof FWorkMenu && !fragment.isHidden()) {
                getSupportFragmentManager().beginTransaction()
                        .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE)
                        .hide(fragment)
                        .commitAllowingStateLoss();
                result = true;
            }
        }
        return result;
    }

    /**
     * Closes the right option drawer (openRMenu opens it).
     */
    public void closeRightDrawer() {
        workDrawerLayout.closeDrawer(Gravity.END);
    }

    /**
     * Opens the right-side drawer that showOptionDrawer filled with FOptionDrawer.
     */
    @Subscribe
    public void openRMenu(BusOnOptionButtonPressed busOnOptionButtonPressed) {
        workDrawerLayout.openDrawer(Gravity.END);
    }

    public void showSettings() {
        //НАСТРОЙКИ
        replaceTopFragment(FSettingsDrivers.newInstance());
    }

    /**
     * show is passed unchanged to FHome.newShowCarsInstance. When handleTimedIntent consumes a
     * timed intent, it has already opened the push news page and home is not shown at all.
     */
    public void showHome(boolean show) {
        if (!handleTimedIntent(null)) {
            //ГЛАВНЫЙ ЕКРАН
            if (pushNewsPending && !hasOrderInProgress()) {
                int count;
                // The push count is read under the tracking database's monitor; getLastPush below
                // is called outside it.
                synchronized (App.instance.getTrackingDatabase()) {
                    count = App.instance.getTrackingDatabase().countActivePush();
                }
                if (count != 0) {
                    final Fragment push = FModelObjPushNews.create(App.instance.getTrackingDatabase().getLatestPush());
                    showDialog(push);
                }
                pushNewsPending = false;
            }
            replaceTopFragment(FHome.newShowCarsInstance(show));
            // getFirstPreorderRouteId returns -1 for no preorders, so only a positive route id
            // opens an order on top of home.
            long routeId = getFirstPreorderRouteId();
            if (routeId > 0) {
                showOrder(routeId);
            }
        }
    }

    /**
     * Returns the first preorder's routeId, or -1 both when the order list is null and when it
     * holds no preorders.
     */
    private long getFirstPreorderRouteId() {
        OrderStore store = AppServices.getDriverData().orderList;
        if (store != null && store.getPreorders().size() != 0) {
            return store.getPreorders().get(0).routeId;
        } else {
            return -1L;
        }
    }

    /**
     * Returns false while the order list is null; otherwise returns whatever the store's
     * hasRunning reports.
     */
    final boolean hasOrderInProgress() {
        OrderStore store = AppServices.getDriverData().orderList;
        return store != null && store.hasRunning();
    }

    @Subscribe
    public void onBusCloseApp(BusCloseApp busCloseApp) {
        //ВЫЗВАТь МЕНЮ "ВЫХОД"
        exitApp();
    }

    /**
     * Unlike showHome, this skips the timed-intent, push and preorder steps and passes the fixed
     * string "setWork".
     */
    public void showWorkHome() {
        //ГЛАВНЫЙ ЕКРАН РАБОТЫ
        replaceTopFragment(FHome.newWorkInstance("setWork"));
    }

    public void showRadar() {
        //РАДАР

        replaceTopFragment(FRadar.newInstance());
    }

    public void showTransferFinish() {//перекинуть бабло заработано транспфер финиш
        replaceTopFragment(TransferMoneyFinish.newInstance());
    }

    /**
     * finishAmount must not be null, because it is unboxed with floatValue before the fragment is
     * created.
     */
    public void showTransferStep2(String name, long idRoute,
                                  Float finishAmount, String qrcode) {//перекинуть бабло заработано транспфер
        replaceTopFragment(TransferMoneyStepTwo.
                newInstance(name, idRoute, finishAmount.floatValue(), qrcode));
    }

    public void showTransferError(float sum, float balance, long routeId) {
        replaceTopFragment(TransferMoneyErrorBalanse.newInstance(sum, balance, routeId));
    }

    public void showRadarEditor(int sectionKey) {
        //Редактор секцый радара
        replaceTopFragment(FRadarEditor.newInstance(sectionKey));
    }

    public void showSupport() {
        //СЛУЖБА ПОДДЕРЖКИ
        replaceTopFragment(FSupport.newInstance());
    }

    public void showTransferStep1(float finish, long hash) {//переброс бабла
        replaceTopFragment(TransferMoneyStepOne.newInstance(finish, hash));
    }

    public void showOptions() {
        //ОПЦИИ
        replaceTopFragment(FOptions.newInstance());
    }

    public void showSetTariff(int num) {
        //СПИСОК ТАРИФОВ
        replaceTopFragment(FSetTariff.newInstance(num));

    }

    public void showEditPlan(int num, String i) {
        //ТАРИФНЫЙ ПЛАН
        replaceTopFragment(FEditPlanActiv.newInstance(num, i));
    }

    /**
     * The menu is hidden and BusWorkScreenChanged(2) is posted before the tabs replace the top
     * fragment. replaceTopFragment also drops any info and extra fragment, so nothing covers the
     * list.
     */
    public void showOrdersTabs(int page) {
        //СПИСОК ЗАКАЗОВ
        hideWorkMenu();
        App.instance.getBus().post(new BusWorkScreenChanged(2));
        replaceTopFragment(FOrdersTabs.newInstance(page));
    }

    @Subscribe
    public void onBusOnLogOut(BusOnLogOut busOnLogOut) {

        showAlert(getString(R.string.error_stop), getString(R.string.error_stop_message));
    }

    /**
     * Any navigation package setting other than "xxx" opens the dialog from NaviDialogHelper; with
     * "xxx" the order screen opens instead.
     */
    @Subscribe
    public void onBusOrderForNavi(BusOrderForNavi busOrderForNavi) {
        if (!AppServices.getSettings().getNaviPackage().equals("xxx"))
            NaviDialogHelper.showNaviDialog(busOrderForNavi.item, this);
        else
            showOrder(busOrderForNavi.item.routeId);
    }

    /**
     * Lets fragments trigger the same layered back handling by posting BusOnBackPressed.
     */
    @Subscribe
    public void onBusOnBackPressed(BusOnBackPressed busOnBackPressed) {
        onBackPressed();
    }

    /**
     * Whenever GPS is off, shows the GPS status fragment in the alarm container. Every replace of
     * the top, info or extra container calls this first.
     */
    private void showGpsStatusIfDisabled() {
        if (!DeviceUtils.isGpsEnabled()) {
            showAlarmFragment(FGPSStatus.newInstance());
        }
    }

    /**
     * Each press unwinds one layer, checked in this order: visible work menu, alarm, dialog, info,
     * extra, then top. Each layer's fragment can consume the press through isBackHandled;
     * otherwise it is hidden or removed and the method ends. The progress frame is hidden on every
     * press.
     */
    @Override
    public void onBackPressed() {
        hideProgress();

        BaseToolbarFragment workMenu = ((BaseToolbarFragment) getSupportFragmentManager()
                .findFragmentById(R.id.work_menu_fragment_container));
        if (workMenu != null && !workMenu.isHidden()) {
            if (workMenu.isBackHandled())
                return;
            hideWorkMenu();

            return;
        }

        BaseToolbarFragment fragment = (BaseToolbarFragment) getSupportFragmentManager()
                .findFragmentById(R.id.work_alarm_container);
        if (fragment != null) {
            if (fragment.isBackHandled())
                return;

            removeFragment(fragment);
            return;
        }
        fragment = (BaseToolbarFragment) getSupportFragmentManager()
                .findFragmentById(R.id.work_dialog_container);
        if (fragment != null) {
            if (fragment.isBackHandled())
                return;

            removeFragment(fragment);
            return;
        }


        fragment = (BaseToolbarFragment) getSupportFragmentManager()
                .findFragmentById(R.id.work_info_fragment_container);
        if (fragment != null) {
            if (fragment.isBackHandled())
                return;

            removeFragment(fragment);
            return;
        }
        fragment = (BaseToolbarFragment) getSupportFragmentManager()
                .findFragmentById(R.id.work_extra_fragment_container);
        if (fragment != null) {
            if (fragment.isBackHandled())
                return;

            removeFragment(fragment);
        } else {
            final BaseToolbarFragment frag = (BaseToolbarFragment) getSupportFragmentManager()
                    .findFragmentById(R.id.work_top_fragment_container);

            // A top fragment other than home that does not handle back is replaced by home, and
            // BusWorkScreenChanged(1) is posted. An empty top container is treated like home.
            if (frag != null && !(frag instanceof FHome)) {
                if (!frag.isBackHandled()) {
                    showHomeScreen();
                    App.instance.getBus().post(new BusWorkScreenChanged(1));
                }
            } else {
                // повторное нажатие назад в течение 5 сек уводит на домашний экран
                long time = App.instance.getLastServerTime() - lastBackPressTime;
                if (time < 5000L) {
                    // надо показать пустую активность и выбросить на домашний экран
                    Intent intent = new Intent(this, DummyActivity.class);
                    this.startActivity(intent);
                    Intent homeIntent = new Intent();
                    homeIntent.setAction(Intent.ACTION_MAIN);
                    homeIntent.addCategory(Intent.CATEGORY_HOME);
                    startActivity(homeIntent);
                } else
                    lastBackPressTime = App.instance.getLastServerTime();
            }
        }
    }

    /**
     * Top-level screens replace the base layer. The GPS check runs first, then the extra and info
     * layers are removed so that the new screen is not hidden behind them. Nothing happens once
     * the activity is finishing.
     */
    private void replaceTopFragment(Fragment fragment) {
        if (!isFinishing()) {
            showGpsStatusIfDisabled();

            hideExtraFragment();
            hideInfoFragment();
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.work_top_fragment_container, fragment).
                    commitAllowingStateLoss();
        }
    }

    /**
     * An info screen removes only the extra layer above it; the top layer below it stays.
     */
    public void replaceInfoFragment(Fragment fragment) {
        if (!isFinishing()) {
            showGpsStatusIfDisabled();
            hideExtraFragment();
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.work_info_fragment_container, fragment).
                    commitAllowingStateLoss();
        }
    }

    /**
     * The extra layer is the highest of the three content layers, so nothing is removed before it
     * is replaced.
     */
    public void replaceExtraFragment(Fragment fragment) {
        if (!isFinishing()) {
            showGpsStatusIfDisabled();
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.work_extra_fragment_container, fragment).
                    commitAllowingStateLoss();
        }
    }

    /**
     * This method and hideExtraFragment pass a possibly null lookup straight to removeFragment,
     * which ignores null, so an empty container is fine.
     */
    public void hideInfoFragment() {
        if (!isFinishing()) {
            removeFragment((BaseToolbarFragment) getSupportFragmentManager()
                    .findFragmentById(R.id.work_info_fragment_container));
        }
    }

    private void hideExtraFragment() {
        if (!isFinishing()) {
            removeFragment((BaseToolbarFragment) getSupportFragmentManager()
                    .findFragmentById(R.id.work_extra_fragment_container));
        }
    }

    /**
     * Passes showTaximeter as false, so the navigation package setting alone decides between the
     * taximeter view and the map view.
     */
    public boolean showOrder(long routeId) {
        return showOrderScreen(routeId, false);
    }

    /**
     * Returns false with no screen change when the order list does not know the route id.
     * Otherwise it hides the menu and returns true, even when no branch below replaces the info
     * container.
     */
    public boolean showOrderScreen(long routeId, boolean showTaximeter) {
        RideOrder order = AppServices.getDriverData().orderList.findById(routeId);
        if (order == null)
            return false;
        hideWorkMenu();
        //По заказу - дешборд или таксметр в зависимости от настроек
        if (!AppServices.getSettings().getNaviPackage().equals("xxx"))
            showTaximeter = true;

        // Status 4 opens FTaximeter or FOrderWorkMap, and 1 or 7 opens V3FOrderInfo. Any other
        // status first calls showActiveTaximeterOrder, which may itself show a running preorder.
        // The requested order then opens as V3FOrderWork or the map only if that call found
        // nothing or the status is not 2. So a status 2 order leaves a status 4 preorder shown.
        if (order.orderStatus == 4)
            //если заказ запущен
            if (showTaximeter)
                //аозовем фрагмент тахометра
                replaceInfoFragment(FTaximeter.newInstance(routeId));
            else
                //вызываем фрагмент карты
                replaceInfoFragment(FOrderWorkMap.newInstance(routeId));
        else if (order.orderStatus == 1
                || order.orderStatus == 7)
            //вызываем фрагмен статуса заказа
            replaceInfoFragment(V3FOrderInfo.newInstance(routeId, false));
        else if (!showActiveTaximeterOrder() || order.orderStatus != 2)
            //проверяем еще на наличие заказов
            //с активным сетчиком
            if (showTaximeter)
                //аозовем фрагмент тахометра
                replaceInfoFragment(V3FOrderWork.newInstance(routeId));
            else
                //вызываем фрагмент карты
                replaceInfoFragment(FOrderWorkMap.newInstance(routeId));

        return true;
    }

    /**
     * Scans preorders in list order and shows the first one with status 4 in the info container,
     * as taximeter or map by the navigation setting. Returns true after the first match and false
     * when no preorder has that status.
     */
    private boolean showActiveTaximeterOrder() {

        //проверяем заказы на тахометр
        for (RideOrder order : AppServices.getDriverData().orderList.getPreorders()) {

            boolean showTaximeter = !AppServices.getSettings().getNaviPackage().equals("xxx");

            if (order.orderStatus != 4)
                continue;
            if (showTaximeter)
                //аозовем фрагмент тахометра
                replaceInfoFragment(FTaximeter.newInstance(order.routeId));
            else
                //вызываем фрагмент карты
                replaceInfoFragment(FOrderWorkMap.newInstance(order.routeId));

            return true;
        }
        return false;
    }

    /**
     * Removes whatever the alarm container holds; removeFragment skips an empty container.
     */
    public void hideAlarm() {
        if (!isFinishing()) {

            removeFragment((BaseToolbarFragment) getSupportFragmentManager()
                    .findFragmentById(R.id.work_alarm_container));

        }
    }

    public void showLateArrival(long route) {
        //ОПОЗДАНИЕ ВОДИТЕЛЯ
        replaceInfoFragment(FOrderLateArrival.newInstance(route));
    }

    /**
     * Clears the dialog layer that showDialog fills, but only while the activity is not finishing.
     */
    public void hideDialog() {
        if (!isFinishing()) {
            BaseToolbarFragment fragment = (BaseToolbarFragment) getSupportFragmentManager()
                    .findFragmentById(R.id.work_dialog_container);

            if (fragment != null) {
                removeFragment(fragment);
            }
        }
    }

    /**
     * Replaces whatever the dialog container holds, so only one dialog fragment is shown at a
     * time. Unlike most show methods here, it does not check isFinishing.
     */
    public void showDialog(Fragment fragment) {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.work_dialog_container, fragment).commitAllowingStateLoss();
    }

    /**
     * Returns false when the order is unknown. An order with isOffer opens full-screen in the
     * extra container unless a V3FOrderWork or V3FOrderInfo is visible; in every other case the
     * offer is shown as a popup dialog.
     */
    public boolean showOrderOffer(final long routeID) {
        RideOrder order = AppServices.getDriverData().orderList.findById(routeID);
        if (order == null)
            return false;
        hideWorkMenu();

        BaseToolbarFragment workFr = (BaseToolbarFragment) getSupportFragmentManager()
                .findFragmentById(R.id.work_top_fragment_container);
        BaseToolbarFragment infoFr = (BaseToolbarFragment) getSupportFragmentManager()
                .findFragmentById(R.id.work_info_fragment_container);
        boolean workFrameOrdTab = workFr != null && workFr instanceof FOrdersTabs && workFr.isVisible();

        boolean addSingl = order.isOffer();
        boolean workfrOrder = workFr != null && workFr instanceof V3FOrderWork && workFr.isVisible();
        boolean infofrOrder = infoFr != null && infoFr instanceof V3FOrderInfo && infoFr.isVisible();
        boolean orderfg = workfrOrder || infofrOrder;
        if (addSingl && !orderfg) {
            replaceExtraFragment(V3FOrderInfo.newInstance(routeID, false));
        } else {
            if (orderfg)
                showDialog(FExtraOrderOfferPopup.newInstance(routeID, false));
            else
                showDialog(FExtraOrderOfferPopup.newInstance(routeID, false));
        }
        return true;
    }

    @Subscribe
    public void onBusFakeGPS(BusFakeGPS busFakeGPS) {
        if (!isFinishing())
            showDialog(FFakeGPS.newInstance());
    }

    /**
     * Acts only on the "complete" action. It clears the taximeter registry, removes the finished
     * order from category 2, and picks the next screen from the preorders that remain.
     */
    @Subscribe
    public void onBusUpdateOrderStatusResult(BusUpdateOrderStatusResult busUpdateOrderStatusResult) {
        if ("complete".equals(busUpdateOrderStatusResult.action)) {
            TaximeterRegistry.getInstance().clearAll();

            RideOrder order = AppServices.getDriverData().orderList.
                    findById(busUpdateOrderStatusResult.orderId);
            if (order != null) {
                AppServices.getDriverData().orderList.removeFromCategory(
                        busUpdateOrderStatusResult.orderId,
                        2);
            }

            // переходим на следующий заказ
            List<RideOrder> orders = AppServices.getDriverData().orderList.getPreorders();

            // If the first remaining preorder has status 2, its info screen opens. Otherwise the
            // orders tabs open on page 3 when preorders remain and on page 1 when the list is
            // empty.
            if (orders.size() != 0 && orders.get(0).orderStatus == 2) {
                RideOrder nextOrder = orders.get(0);
                replaceInfoFragment(V3FOrderInfo.newInstance(nextOrder.routeId, false));
            } else {
                // вызываем фрагмент заказов

                if (orders.size() != 0)
                    showOrdersTabs(3);
                else
                    showOrdersTabs(1);
            }

        }
    }

    /**
     * Always returns true after replacing the info layer with the finish screen for the two trips.
     */
    public boolean showOrderWorkFinish(long routeId, TaximeterTrip ride, TaximeterTrip rideCont) {
        //фрагмент финиша поездки
        replaceInfoFragment(V3FOrderWorkFinish.newInstance(routeId, ride, rideCont));
        return true;
    }

    public void showFinishOrder(long order, boolean isCredit, String phone) {
        //услуги по заказу
        replaceInfoFragment(FValidateOrderComplect.newInstance(order, isCredit, phone));
    }

    /**
     * Classifies the info container: 0 when empty, 2 for a V3FOrderWork, 1 for any other fragment.
     */
    private int infoFragmentKind() {
        Fragment f = getSupportFragmentManager().findFragmentById(R.id.work_info_fragment_container);
        if (f == null)
            return 0;
        if (f instanceof V3FOrderWork)
            return 2;
        return 1;
    }

    @Subscribe
    public void onBusRecreate(BusRecreate busRecreate) {
        recreate();
    }

    @Subscribe
    public void onBusShowToast(BusShowToast busShowToast) {
        Toast.makeText(this, busShowToast.text, Toast.LENGTH_LONG).show();
    }

    @Subscribe
    public void onBusHideProgress(BusHideProgress busHideProgress) {
        hideProgress();
    }

    /**
     * For orderType 3 the tabs open first, because showOrdersTabs replaces the top layer and
     * removes the info layer; showOrder then puts the order screen above them.
     */
    @Subscribe
    public void onBusWishShowOrder(BusWishShowOrder busWishShowOrder) {

        if (busWishShowOrder.orderType == 3)
            showOrdersTabs(3);
        showOrder(busWishShowOrder.orderId);
    }

    /**
     * Waits 5000 ms on a Handler and then runs SessionAuthRunnable with this activity. Nothing is
     * scheduled once the activity is finishing.
     */
    @Subscribe
    public void onBusRestartWsSession(BusRestartWsSession busRestartWsSession) {
        if (!isFinishing()) {
            // ждем 5 секунд
            new android.os.Handler().postDelayed(new SessionAuthRunnable(this), 5000);
        }
    }

    /**
     * Skipped while a V3FOrderWork fills the info container, so a list request does not replace
     * that screen.
     */
    @Subscribe
    public void onBusWishShowOrderList(BusWishShowOrderList busWishShowOrderList) {

        if (infoFragmentKind() != 2)
            showOrdersTabs(busWishShowOrderList.orderType);
    }

    /**
     * On the first list change while App.instance.sessionActive is false, initialises
     * TaximeterRegistry with true and sets the flag. While the flag stays true, later changes do
     * nothing here.
     */
    @Subscribe
    public void onBusOrdersListChanged(BusOrdersListChanged busOrdersListChanged) {
        if (!App.instance.sessionActive) {
            TaximeterRegistry.init(true);
            App.instance.sessionActive = true;
        }
    }

    @Subscribe
    public void onBusShowProgress(BusShowProgress busShowProgress) {
        showProgress();
    }

    /**
     * Shows the progress frame; onBackPressed and BusHideProgress hide it again through
     * hideProgress.
     */
    public void showProgress() {
        progressFrame.setVisibility(View.VISIBLE);
    }

    /**
     * Allows for a null progressFrame, which is its value after ActivityWork$$ViewInjector.reset.
     */
    public void hideProgress() {
        if (progressFrame != null)
            progressFrame.setVisibility(View.GONE);
    }

    /**
     * Ignores null, which every hide method relies on when its container is empty.
     */
    public void removeFragment(BaseToolbarFragment fragment) {
        if (fragment != null) {
            getSupportFragmentManager().beginTransaction().remove(fragment)
                    .commitAllowingStateLoss();
        }
    }

    /**
     * The toast uses AppServices.getContext rather than this activity, which is finished a few
     * lines later, after the services stop and DummyActivity starts.
     */
    @Subscribe
    public void onBusErrorFatal(BusErrorFatal busErrorFatal) {
        //показываем сообщение об ошибке
        showToast(getString(R.string.error_fatal_message));
        //останавливаем сервисы
        App.instance.stopServices();
        //вызываем активность, которая сама себя удалит
        Intent intent = new Intent(this, DummyActivity.class);
        this.startActivity(intent);
        // удаляем эту
        this.finish();
    }


    private void showToast(String text) {
        Toast.makeText(AppServices.getContext(), text, Toast.LENGTH_LONG).show();
    }

    /**
     * Shows a toast and refuses while any order is running. Otherwise it clears activationInfo and
     * sets exiting so the onPause caused by finish skips its waypoint. It then switches
     * EmptyService to home mode, starts DummyActivity, finishes and stops the services.
     */
    public void exitApp() {
        if (hasOrderInProgress()) {
            showToast(getString(R.string.error_exit_app_teximetr));
        } else {
            final DriverData driverData = AppServices.getDriverData();
            //убиваем данные, что бы все начиналось с чистого листа
            driverData.activationInfo = null;
            exiting = true;
            startHomeService("home");
            Intent intent = new Intent(this, DummyActivity.class);
            this.startActivity(intent);
            // удаляем эту
            this.finish();
            //останавливаем сервисы
            App.instance.stopServices();

            //Локально скрываем клаву
            //ДЕЛАЕМ ЧЕРЕЗ РЕФЛЕКСИЮ

            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // By reflection, clears the input method manager's private served-view fields and
            // calls its private finishInputLocked. If a member is absent, getDeclaredField or
            // getDeclaredMethod throws; the Throwable is caught and printed, and the exit has
            // already happened.
            try {
                Field mNextServedView = imm.getClass().getDeclaredField("mNextServedView");
                mNextServedView.setAccessible(true);
                mNextServedView.set(imm, null);

                Field mServedView = imm.getClass().getDeclaredField("mServedView");
                mServedView.setAccessible(true);
                mServedView.set(imm, null);

                Method finishInputLocked = imm.getClass().getDeclaredMethod("finishInputLocked");
                finishInputLocked.setAccessible(true);
                finishInputLocked.invoke(imm);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Services stop and this activity finishes before ActivityStart is launched, so the start
     * screen begins with the services stopped.
     */
    public void restartApp() {
        //останавливаем сервисы
        App.instance.stopServices();
        finish();
        //запускаем заставку
        Intent intent = new Intent(this, ActivityStart.class);
        startActivity(intent);
    }

    /**
     * Back handling checks the alarm container before dialog, info, extra and top, so a fragment
     * shown here closes first.
     */
    private void showAlarmFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(R.id.work_alarm_container, fragment).commitAllowingStateLoss();
    }

    private void showOrderAlarmConfirmation(long routeId) {

        showAlarmFragment(FOrderAlarmConfirmation.newInstance(routeId));
    }

    /**
     * Returns at once below API 23. The try keeps a device without the matching settings screen
     * from throwing ActivityNotFoundException to the caller.
     */
    public void requestIgnoreBatteryOptimizations() {
        if (Build.VERSION.SDK_INT < 23)
            return;
        try {
            Intent intent = new Intent("android.settings.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS",
                    Uri.parse("package:" + getPackageName()));
            startActivity(intent);
        } catch (Exception e) {
        }
    }

    /**
     * Runs for a new intent to an existing instance and when initScreen calls it directly. A timed
     * intent is handled first. Then an orderId extra opens the offer for SHOW_OFFER_ORDER, the
     * reserved-status confirmation for ACTION_SHOW_ORDER_STATUS_RESERVED, or else the order
     * screen, with tabs page 1 when the order is unknown. setIntent is never called, so getIntent
     * still returns the launch intent.
     */
    @Override
    public void onNewIntent(Intent intent) {
        if (intent != null) {
            handleTimedIntent(intent);
            long routeId = 0L;
            Bundle bundle = intent.getExtras();
            if (bundle != null && bundle.containsKey("orderId")) {
                routeId = bundle.getLong("orderId", 0L);
                if ("SHOW_OFFER_ORDER".equals(intent.getAction())) {
                    showOrderOffer(bundle.getLong("orderId", 0L));
                } else {
                    if ("ACTION_SHOW_ORDER_STATUS_RESERVED".equals(intent.getAction())) {
                        showOrderAlarmConfirmation(routeId);
                    } else if (!showOrder(routeId)) {
                        showOrdersTabs(1);
                    }
                }
            }
        }
    }

    /**
     * Adds a waypoint for the first running order only when App.countRunning is 0 (after
     * onDestroy) or 2 (after onPause), not when it is already 1. Then EmptyService switches to
     * home mode and countRunning becomes 1.
     */
    @Override
    protected void onResume() {
        super.onResume();
        exiting = false;

        // ищем самый первый таксметр
        Long firstOrder = AppServices.getDriverData().orderList.firstRunningId();
        if (firstOrder != null) {
            if (App.countRunning == 0 || App.countRunning == 2) {
                AppServices.getTaximeterReporter().addWaypoint(firstOrder, null,
                        "работа в активности", 50);
            }
        }
        startHomeService("home");
        App.countRunning = 1;

        // One-time work after a fresh create. It deletes the file at AppVersion.getUploadApkPath,
        // schedules MapFragmentRunnable for 500 ms, and sends the aWork screen view to analytics.
        // It also adds the work menu hidden.
        if (firstStart) {
            //сбрасываем единовременный флаг
            firstStart = false;
            deleteTempFile();
            //работа, которую следует отложить на пол секунды
            scheduleInitialWork();
            App.instance.getTracker().setScreenName("aWork");
            App.instance.getTracker().send(new HitBuilders.ScreenViewBuilder().build());
            showWorkMenuIfAbsent();
        }
    }


    /**
     * A null title leaves the dialog untitled. The OK button has no listener and only dismisses
     * the dialog, which can also be cancelled.
     */
    public void showAlert(String title, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.V3OrderDialog)
                .setMessage(message)
                .setCancelable(true)
                .setPositiveButton(R.string.ok, null);

        if (title != null)
            builder.setTitle(title);
        builder.create().show();
    }

    /**
     * Deletes only when the path is set and the file exists; the result of delete is not checked.
     */
    private void deleteTempFile() {
        String apkFile = AppVersion.getUploadApkPath();
        if (apkFile != null) {
            File f = new File(apkFile);
            if (f.exists())
                f.delete();
        }
    }

    /**
     * Starts EmptyService with the taximeter window disabled and screenId as appIdParent;
     * startTaximeterService differs only in enabling the window.
     */
    private void startHomeService(String screenId) {
        Intent intent = new Intent(ActivityWork.this, EmptyService.class);
        intent.putExtra("enabledWindowTaximetr", false);
        intent.putExtra("appIdParent", screenId);
        startService(intent);
    }

    /**
     * The background waypoint is recorded before countRunning becomes 2. While services run,
     * EmptyService switches to taximeter mode with the last screen name, or home if unset, when a
     * preorder is running, and to home mode otherwise. lastScreen is then cleared, so the next
     * pause starts from home.
     */
    @Override
    protected void onPause() {
        trackScreen("работа в фоне", 56);
        App.countRunning = 2;
        super.onPause();

        if (App.servicesStarted) {
            String from = AppServices.getSettings().lastScreen;
            if (from == null)
                from = "home";

            DriverData driverData = AppServices.getDriverData();
            if (driverData.orderList.hasRunningPreorder()) {
                startTaximeterService(from);
            } else {
                startHomeService("home");
            }
            //возвращаем в исходное
            AppServices.getSettings().lastScreen = null;
        }
    }

    private void startTaximeterService(String screenId) {
        Intent intent = new Intent(this, EmptyService.class);
        intent.putExtra("enabledWindowTaximetr", true);
        intent.putExtra("appIdParent", screenId);
        startService(intent);
    }


    /**
     * Unregisters from the bus so no handler runs on a destroyed activity, and sets
     * App.countRunning to 0 so the next onResume records a waypoint again.
     */
    @Override
    protected void onDestroy() {
        if (App.instance.getBus() != null)
            App.instance.getBus().unregister(this);
        App.countRunning = 0;
        super.onDestroy();
    }

    /**
     * Adds a waypoint only for a running order, and never while exiting is set.
     */
    private void trackScreen(String screenName, int eventTrack) {
        Long order = AppServices.getDriverData().orderList.firstRunningId();
        if (order != null && !exiting)
            AppServices.getTaximeterReporter().addWaypoint(order, null, screenName, eventTrack);
    }

    @Subscribe
    public void onBusNewVersionAvailable(BusNewVersionAvailable busNewVersionAvailable) {
        showAlarmFragment((FNewVersion.newInstance()));
    }

    /**
     * Reacts only to removals on channel 2 that were not requested as finishes. It resets
     * discharging locally and by request, calls play(5, false), and launches the alarm activity
     * with the canceled-order text.
     */
    @Subscribe
    public void onBusOrderRemoved(BusOrderRemoved busOrderRemoved) {
        if (busOrderRemoved.channel == 2 && !busOrderRemoved.finishRequested) {
            AppServices.getSettings().setOrdersDischarging(false);
            WSMethodOrdersDischarging.request(false);
            //вызываем аларм
            AppServices.getSoundPlayer().play(5, false);
            ActivityAlarmAlertStatus.launch(App.instance, 0, getString(R.string.order_was_canceled));
        }

    }

    /**
     * Takes the same alarm path as a removed order, with the time-changed text and without
     * touching discharging.
     */
    @Subscribe
    public void onBusPreorderTimeChanged(BusPreorderTimeChanged busPreorderTimeChanged) {
        //вызываем аларм
        AppServices.getSoundPlayer().play(5, false);
        ActivityAlarmAlertStatus.launch(App.instance, 0, getString(R.string.time_was_changed));
    }

    public void showMoney() {
        replaceTopFragment(FMoney.newInstance());
    }

    public void showPayments() {
        replaceTopFragment(FPayments.newInstance());
    }

    public void showQiwiSelectPhone(WSPaymentGetCredentials.Payments i) {
        replaceTopFragment(FPayQiwiSelectPhone.newInstance(i));
    }

    public void showQiwiSetMoney(String psCode, long operCode, ArrayList<String> name) {
        replaceTopFragment(FPayQiwiSetMoney.newInstance(psCode, operCode, name));
    }

    public void showQiwiSuccess(String phoneNumber, String sum) {
        replaceTopFragment(FPayQiwiSuccess.newInstance(phoneNumber, sum));
    }

    public void showStandSelect() {
        replaceExtraFragment(FStandSelect.newInstance());
    }

    public void showFpayCard() {
        replaceTopFragment(V3FpayCard.newInstance());
    }




    /**
     * Wraps the base context with CalligraphyContextWrapper, so views inflated by this activity go
     * through that library's font handling.
     */
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper.wrap(base));
    }

    public void showConfirmBonus(float allAmount, BigDecimal rewardAmount) {
        showAlarmFragment(FConfirmBonus.newInstance(allAmount, rewardAmount));
    }



    /**
     * Back runs first and closes the topmost layer in the order onBackPressed uses. That removal
     * is committed asynchronously, so the lookup below still finds the info container's current
     * fragment. Only a V3FOrderWorkFinish there receives the bonus and then requestComplete.
     */
    public void applyFinishSum(float cardTotal) {
        onBackPressed();
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.work_info_fragment_container);
        if (fragment != null && fragment instanceof V3FOrderWorkFinish) {
            ((V3FOrderWorkFinish) fragment).setBonus(cardTotal);
            ((V3FOrderWorkFinish) fragment).requestComplete();
        }

    }

    /**
     * Results go only to the top container's fragment, including request code 1 from
     * requestOverlayPermission; fragments in other containers never see them.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        final BaseToolbarFragment topFragment = (BaseToolbarFragment) getSupportFragmentManager()
                .findFragmentById(R.id.work_top_fragment_container);
        if (topFragment != null) {
            topFragment.handleActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Passes the coordinates to FetchAddressIntentService as the lat and lon extras.
     */
    public void startAddressFetch(double latitude, double longitude) {
        Intent intent = new Intent(this, FetchAddressIntentService.class);
        intent.putExtra("lat", latitude);
        intent.putExtra("lon", longitude);
        startService(intent);
    }

    /**
     * True only when driver data, a current car and a non-empty option list all exist and
     * config.isAlwaysAllowed() is true.
     */
    public boolean hasCarOptions() {
        DriverData info = AppServices.getDriverData();
        if (info == null)
            return false;
        WS_Car car = info.getCurrentCar();
        if (car == null)
            return false;
        List<WS_CarOption> list = car.optionList;
        return list != null &&
                AppServices.getDriverData().config.isAlwaysAllowed() &&
                list.size() != 0;
    }

    public void showUpdateDialog() {
        showDialog(FUpdAppDialog.newInstance());
    }

    public void showCrashList() {
        replaceTopFragment(FCrashList.create());
    }

    /**
     * Shows the pushed item in the dialog container, replacing any dialog already there.
     */
    @Subscribe
    public void onBusInsertPush(BusInsertPush busInsertPush) {
        Fragment push = FModelObjPushNews.create(busInsertPush.modelObjPushNews);
        showDialog(push);
    }

    /**
     * Opens the push news page at index 0, the same page that handleTimedIntent opens for kinds 1
     * and 3.
     */
    @Subscribe
    public void onBusNewNov(BusNewNov busNewNov) {
        showPushNewsByIndex(0);
    }

    public void showPushNewsByIndex(int index) {
        replaceTopFragment(FPushNews.create(index));
    }

    public void showHiveInfo() {
        replaceTopFragment(FHiveInfo.newInstance());
    }

    /**
     * Shows the same fragment as showHome(false), but without the timed-intent, push popup and
     * preorder steps.
     */
    public void showHomeScreen() {
        replaceTopFragment(FHome.newShowCarsInstance(false));

    }

    /**
     * Called by FHome once it is created: the work screen is now home (screen 1).
     */
    public void refreshWorkState() {
        App.instance.getBus().post(new BusWorkScreenChanged(1));
    }


}
