/*
 * Robolectric tests of the work screen on a 360×640 dp xhdpi phone, each against a fresh dispatch
 * server with the driver signed in. Most tests call launch(), which follows ActivityStart to
 * ActivityWork, waits for a ready socket and a shift state, then activates the day plan. Two tests
 * first restart the server with edited state through serverWith(), and one launches through a push
 * intent instead. Time moves three ways: run() advances the main looper clock in 50 ms steps,
 * tick() lets real time pass for the app's own clock, and setLastServerTime moves server time for
 * cooldowns. started() reads started intents, so tests can check which screen or dial was asked
 * for.
 */
package ru.aldera.hivetaxidriverapp.ui;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hivetaxi.driver.kaptanist.R;
import com.squareup.otto.Subscribe;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import dispatch.DispatchServer;
import ru.aldera.hivetaxidriverapp.ActivityStart;
import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.AppConfig;
import ru.aldera.hivetaxidriverapp.AppServices;
import ru.aldera.hivetaxidriverapp.DummyActivity;
import ru.aldera.hivetaxidriverapp.Phone;
import ru.aldera.hivetaxidriverapp.bus.BusOnBackPressed;
import ru.aldera.hivetaxidriverapp.network.WSConnector;
import ru.aldera.hivetaxidriverapp.network.WSDriverPlansActivate;
import ru.aldera.hivetaxidriverapp.ui.crash.ACrashBox;
import ru.aldera.hivetaxidriverapp.ui.crash.FCrashList;
import ru.aldera.hivetaxidriverapp.ui.menu.FCallClient;
import ru.aldera.hivetaxidriverapp.ui.money.FMoney;
import ru.aldera.hivetaxidriverapp.ui.news.ANews;
import ru.aldera.hivetaxidriverapp.ui.order.V3FOrderWork;
import ru.aldera.hivetaxidriverapp.ui.orderslist.FOrdersTabs;
import ru.aldera.hivetaxidriverapp.ui.push.FPushNews;
import ru.aldera.hivetaxidriverapp.ui.tariff.FSetTariff;
import ru.aldera.hivetaxidriverapp.ui.views.StatusView;
import ru.aldera.hivetaxidriverapp.ui.views.SwipebackView;
import ru.aldera.hivetaxidriverapp.ui.window.ActivityAlarmAlertStatus;
import ru.aldera.hivetaxidriverapp.ui.window.FUpdAppDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The work screen as a signed-in driver uses it, from the app's start against the server replacement. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class WorkScreenTest {

    /**
     * Restarted by serverWith() and by the connection test; tearDown stops whichever is current.
     */
    private DispatchServer server;
    /**
     * Set by launch() or by the push test; the swipe test leaves it null.
     */
    private ActivityWork work;
    /**
     * Filled by onBack while this object is registered on the bus.
     */
    private final List<Object> backs = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // launch() is left to each test, so serverWith() or a push intent can come first.
        server = Phone.startServer();
        Phone.signIn();
    }

    @After
    public void tearDown() {
        App.instance.stopServices();
        AppServices.getWsClient().close();
        server.stop();
    }

    /** Runs the main looper for ms of phone time (real time passes more slowly). */
    private void run(long ms) throws InterruptedException {
        // For example, run(1000) is 20 steps: 1000 ms of looper time for about 200 ms of real
        // sleep. An ms that is not a multiple of 50 rounds up (run(120) runs 3 steps, 150 ms), and
        // ms ≤ 0 runs nothing.
        for (long t = 0; t < ms; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
    }

    /** Lets one tick of the app's 1-second clock pass (real time) without moving the phone's clock. */
    private void tick() throws InterruptedException {
        // 1200 ms rather than 1000 leaves a margin, so at least one tick is due when idle() runs.
        Thread.sleep(1200);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The deadline is in real milliseconds; each pass is run(100), two 50 ms looper steps, and the
     * condition is checked after it, so realMs ≤ 0 returns false without a check.
     */
    private boolean until(Callable<Boolean> condition, long realMs) throws Exception {
        long end = System.currentTimeMillis() + realMs;
        while (System.currentTimeMillis() < end) {
            run(100);
            if (condition.call()) return true;
        }
        return false;
    }

    /** Launches as the launcher does and waits until home shows the server's state. */
    private void launch() throws Exception {
        work = (ActivityWork) Phone.launch(ActivityStart.class);
        // Up to 15 s of real time for a ready socket and a non-zero shift status.
        assertTrue(until(() -> AppServices.getWsClient().connectionState == WSConnector.STATE_READY
                && AppServices.getDriverData().shiftStatus != 0, 15000));
        // the driver has chosen his tariff plan (else the menu asks for one first)
        WSDriverPlansActivate.request("day");
        // Waits up to 5 s for either activation info or an off-shift status of -1.
        assertTrue(until(() -> AppServices.getDriverData().activationInfo != null || AppServices.getDriverData().shiftStatus == -1, 5000));
        // tick() then run(500) let the 1-second refresh and its layout settle before tests read
        // the screen.
        tick();
        run(500);
    }

    /** Starts the server again with its first state changed (text replaced). */
    private void serverWith(String... replace) throws Exception {
        server.stop();
        String json = new String(Files.readAllBytes(Paths.get(DispatchServer.DEFAULT_STATE)), StandardCharsets.UTF_8);
        // The arguments are old/new pairs, applied in order, and String.replace changes every
        // literal occurrence; an odd count throws on the last index.
        for (int i = 0; i < replace.length; i += 2) json = json.replace(replace[i], replace[i + 1]);
        // The edited state goes to a temp file that is removed when the JVM exits.
        File state = File.createTempFile("state", ".json");
        state.deleteOnExit();
        Files.write(state.toPath(), json.getBytes(StandardCharsets.UTF_8));
        // The port is the text after the first ':' of AppConfig.SERVER (for example, host:8080
        // gives 8080), so the app reconnects to the same port.
        server = DispatchServer.start(Integer.parseInt(AppConfig.SERVER.substring(AppConfig.SERVER.indexOf(':') + 1)), state);
    }

    private Fragment in(int container) {
        // null when the container holds no fragment.
        return work.getSupportFragmentManager().findFragmentById(container);
    }

    private Fragment top() {
        return in(R.id.work_top_fragment_container);
    }

    private View v(int id) {
        // Searches the whole activity and can return a hidden view; tap() below does not check
        // visibility.
        return work.findViewById(id);
    }

    private void tap(int id) throws InterruptedException {
        v(id).performClick();
        run(300);
    }

    private void back() throws InterruptedException {
        work.onBackPressed();
        run(300);
    }

    private String text(int id) {
        return ((TextView) v(id)).getText().toString();
    }

    private Intent started() {
        // The activity's queue comes first, then the application's; each call removes what it
        // returns, so while (started() != null) ; drains both.
        Intent next = shadowOf(work).getNextStartedActivity();
        return next != null ? next : shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Opens the left menu from home, turns to the item's page and touches the item. */
    private void menu(int page, int item) throws InterruptedException {
        // Jumps the menu pager to the page without animation, so the item is laid out after
        // run(200).
        tap(R.id.work_open_slide_menu);
        ((ViewPager) v(R.id.f_w_m_viewpager)).setCurrentItem(page, false);
        run(200);
        long t = SystemClock.uptimeMillis();
        // A down and an up 50 ms apart at (5,5), on the uptime clock.
        v(item).dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        v(item).dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        run(500);
    }

    private void fix(double lat, double lon, float accuracy) throws InterruptedException {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lon);
        location.setAccuracy(accuracy);
        location.setTime(System.currentTimeMillis());
        // The elapsed time comes from the shadow clock that run() advances, so the fix is current
        // by that clock.
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf((LocationManager) work.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
        // 1500 ms of looper time for the app to take the fix and update its warnings.
        run(1500);
    }

    private long assign(int status) throws Exception {
        // Creates a server order with a pickup, a drop-off and price 400, then assigns it to the
        // signed-in driver in the given status.
        long order = server.createOrder("driver.current", "Тверская, 1", 55.757, 37.613, "Арбат, 10", 55.751, 37.594, 400);
        server.assignOrder(order, server.driverId(), status);
        // Waits up to 5 s for the app to list it in category 2, then 1 s of looper time for the
        // screen to react.
        assertTrue(until(() -> AppServices.getDriverData().orderList.findInCategory(order, 2) != null, 5000));
        run(1000);
        return order;
    }

    private boolean fail(String message) {
        // Declared boolean so it can stand after || behind until(), turning a timeout into an
        // error that carries the screen's text.
        throw new AssertionError(message);
    }

    @Subscribe
    public void onBack(BusOnBackPressed event) {
        backs.add(event);
    }

    @Test
    public void backGoesToOneLayerAtATimeAndASecondBackOnHomeLeaves() throws Exception {
        // A 9.9 release on the server makes the app put FNewVersion in the alarm container.
        server.setRelease("9.9", new byte[]{1});
        launch();
        assertTrue(until(() -> in(R.id.work_alarm_container) instanceof FNewVersion, 5000));
        // Kept to check later that closing each layer returns to this same home instance.
        Fragment home = top();
        // Back closes one layer at a time: the alarm, then the open menu, then the stand panel.
        work.onBackPressed();
        run(300);
        assertNull(in(R.id.work_alarm_container));
        tap(R.id.work_open_slide_menu);
        assertFalse(in(R.id.work_menu_fragment_container).isHidden());
        work.onBackPressed();
        run(300);
        assertTrue(in(R.id.work_menu_fragment_container).isHidden());
        tap(R.id.homepagemod_stand_placement);
        assertTrue(in(R.id.work_extra_fragment_container) instanceof FStandSelect);
        work.onBackPressed();
        run(300);
        assertNull(in(R.id.work_extra_fragment_container));
        assertEquals(home, top());

        // An assigned order opens its card in the info container over the orders tabs; one back
        // closes the card, and the next closes the tabs.
        assign(2);
        assertTrue(in(R.id.work_info_fragment_container) instanceof V3FOrderWork);
        assertTrue(top() instanceof FOrdersTabs);
        work.onBackPressed();
        run(300);
        assertNull(in(R.id.work_info_fragment_container));
        assertTrue(top() instanceof FOrdersTabs);
        work.onBackPressed();
        run(300);
        assertTrue(top() instanceof FHome);
        while (started() != null) ;
        // With earlier intents drained, the first back on home starts nothing; the second starts
        // the launcher's home intent and then DummyActivity, read in that order by started().
        work.onBackPressed();
        assertNull(started());
        work.onBackPressed();
        Intent launcher = started(), dummy = started();
        assertTrue(launcher.hasCategory(Intent.CATEGORY_HOME));
        assertEquals(DummyActivity.class.getName(), dummy.getComponent().getClassName());
    }

    @Test
    public void homeShowsTheShiftAndItsButtonsChangeItOnTheServer() throws Exception {
        launch();
        String texts = Phone.texts(work);
        // the balance after the plan's 350
        assertTrue(texts, texts.contains("А 123 ВС 77\nKia Rio\n77") && texts.contains("Сутки") && texts.contains("1 170\n.50"));
        // Order count 1, with the status switch on screen.
        assertEquals("1", text(R.id.home_value_order_count));
        assertTrue(v(R.id.status_view).isShown());
        // the car list belongs to the car popup, hidden while the driver works
        assertFalse(v(R.id.homepagemod_car_list).isShown());

        // on line, the switch ends the shift
        tap(R.id.status_view);
        // Each change is checked on the server and in the app: a null server status together with
        // -1 in the app is off shift.
        long driver = server.driverId();
        assertTrue(until(() -> server.shiftStatus(driver) == null && AppServices.getDriverData().shiftStatus == -1, 5000));
        assertFalse(Phone.texts(work).contains("А 123 ВС 77\nKia Rio"));
        // off line, it offers the cars; a car begins the shift and the popup turns to the statuses
        tap(R.id.status_view);
        run(1000);
        assertTrue(v(R.id.homepagemod_car_list).isShown());
        ((ViewGroup) v(R.id.homepagemod_car_list)).getChildAt(0).performClick();
        // Choosing the first car gives status 1 on both sides.
        assertTrue(until(() -> Integer.valueOf(1).equals(server.shiftStatus(driver)) && AppServices.getDriverData().shiftStatus == 1, 5000));
        run(500);
        assertTrue(v(R.id.status_button_left).isShown());
        // The left status button moves the server to status 5.
        tap(R.id.status_button_left);
        assertTrue(until(() -> Integer.valueOf(5).equals(server.shiftStatus(driver)), 5000));
        // from the pause: home again, the switch opens the statuses, and "close" returns to work
        menu(0, R.id.m_home);
        tap(R.id.status_view);
        run(1000);
        // Closing the status popup puts the server back to 1; the finish button then ends the
        // shift on both sides.
        tap(R.id.homepagemod_popup_close_status);
        assertTrue(until(() -> Integer.valueOf(1).equals(server.shiftStatus(driver)), 5000));
        tap(R.id.status_button_finish_work);
        assertTrue(until(() -> server.shiftStatus(driver) == null && AppServices.getDriverData().shiftStatus == -1, 5000));
    }

    @Test
    public void gpsAndConnectionWarningsFollowTheFixAndTheSocket() throws Exception {
        launch();
        // With no fix yet, the GPS warning shows and the connection warning does not.
        assertTrue(v(R.id.layot_gps_info).isShown());
        assertFalse(v(R.id.layot_connect_info).isShown());
        // Accuracy 120 still warns and 10 clears the warning, so the limit lies between them.
        fix(55.7577, 37.6134, 120);
        assertTrue(v(R.id.layot_gps_info).isShown());
        fix(55.7577, 37.6134, 10);
        assertFalse(v(R.id.layot_gps_info).isShown());

        // Stopping the server shows the connection warning within 10 s of real time; a new server
        // on the same port hides it within 30 s.
        server.stop();
        assertTrue(until(() -> v(R.id.layot_connect_info).isShown(), 10000));
        server = Phone.startServer();
        assertTrue(until(() -> !v(R.id.layot_connect_info).isShown(), 30000));
    }

    @Test
    public void leftMenuOpensEachOfItsItemsWithCountersAndTheNewVersion() throws Exception {
        server.setRelease("9.9", new byte[]{1});
        launch();
        assertTrue(until(() -> in(R.id.work_alarm_container) instanceof FNewVersion, 5000));
        work.onBackPressed();
        // Each row holds the menu page, the item id, and the fragment class the item must put on
        // top.
        Object[][] items = {{0, R.id.m_my_orders, FOrdersTabs.class}, {0, R.id.m_plan, FSetTariff.class},
                {0, R.id.m_balance, FMoney.class}, {0, R.id.m_options, FOptions.class}, {0, R.id.m_push, FPushNews.class},
                {1, R.id.m_support, FSupport.class}, {1, R.id.m_settings, FSettingsDrivers.class},
                {1, R.id.m_crash, FCrashList.class}, {1, R.id.m_info, FHiveInfo.class}};
        for (Object[] item : items) {
            menu((Integer) item[0], (Integer) item[1]);
            // Each item replaces the top fragment and hides the menu; back returns home before the
            // next row.
            assertEquals(item[2], top().getClass());
            assertTrue(in(R.id.work_menu_fragment_container).isHidden());
            work.onBackPressed();
            run(300);
        }
        Fragment home = top();
        menu(0, R.id.m_home);
        // Home from the menu builds a new FHome rather than keeping the old one.
        assertTrue(top() instanceof FHome && top() != home);
        menu(1, R.id.m_help);
        // Help leaves the work screen for ANews.
        assertEquals(ANews.class.getName(), started().getComponent().getClassName());

        tap(R.id.work_open_slide_menu);
        // The open menu shows counter 2 and the server's version; touching the version opens the
        // update dialog.
        assertEquals("2", text(R.id.order_counter));
        assertEquals("9.9", text(R.id.nd_newversion_version));
        tap(R.id.cont_nv);
        assertTrue(in(R.id.work_dialog_container) instanceof FUpdAppDialog);
        work.onBackPressed();
        // Exit from the menu finishes the work screen.
        menu(1, R.id.m_exit);
        assertTrue(work.isFinishing());
    }

    @Test
    public void drawerCallsTheClientByPhoneAndTheDispatcherThroughTheServerWithACooldown() throws Exception {
        // Telephony is declared, so the drawer offers phone calls.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_TELEPHONY, true);
        launch();
        // Two backs from the order card land on home, where the call drawer is.
        long order = assign(2);
        back();
        back();
        tap(R.id.home_call);
        assertTrue(v(R.id.option_call_client_icon).isEnabled() && v(R.id.option_call_disp_icon).isEnabled());
        tap(R.id.option_call_client_icon);
        assertTrue(in(R.id.work_dialog_container) instanceof FCallClient);
        // The client call dials the order's contact number and closes the dialog.
        tap(R.id.send_call);
        String phone = AppServices.getDriverData().orderList.findById(order).contact.value;
        assertEquals("tel:" + phone, started().getDataString());
        assertNull(in(R.id.work_dialog_container));

        tap(R.id.home_call);
        tap(R.id.option_call_disp_icon);
        // Calling the dispatcher disables both icons; the wait runs on server time, moved by
        // setLastServerTime and shown after a tick.
        assertFalse(v(R.id.option_call_disp_icon).isEnabled() || v(R.id.option_call_client_icon).isEnabled());
        // Still disabled 30 s later; both icons return at 61 s, so the cooldown ends between 30
        // and 61 s of server time.
        App.instance.setLastServerTime(App.instance.getLastServerTime() + 30000);
        tick();
        assertFalse(v(R.id.option_call_disp_icon).isEnabled());
        App.instance.setLastServerTime(App.instance.getLastServerTime() + 31000);
        tick();
        assertTrue(v(R.id.option_call_disp_icon).isEnabled() && v(R.id.option_call_client_icon).isEnabled());
    }

    @Test
    public void drawerFollowsTheCallModesTheServerGives() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_TELEPHONY, true);
        // Changes two quoted values of the default state, giving the drawer a dispatcher number
        // and other call modes.
        serverWith("\"enabled_request\"", "\"+74950001122\"", "\"enabled_from_driver\"", "\"enabled_from_server\"");
        launch();
        long order = assign(3);
        back();
        back();
        while (started() != null) ;
        tap(R.id.home_call);
        tap(R.id.option_call_disp_icon);
        // The dispatcher call now dials the number from the edited state, and the client icon
        // waits out the cooldown.
        assertEquals("tel:+74950001122", started().getDataString());
        assertFalse(v(R.id.option_call_client_icon).isEnabled());
        // 61 s of server time ends the cooldown.
        App.instance.setLastServerTime(App.instance.getLastServerTime() + 61000);
        tick();
        assertTrue(v(R.id.option_call_client_icon).isEnabled());
        // the client is connected through the server: no dialer
        tap(R.id.home_call);
        tap(R.id.option_call_client_icon);
        // callStatus 1 on the app's order shows that the server took the call; no dialog stays, no
        // intent is started, and the icon is disabled again.
        assertTrue(until(() -> AppServices.getDriverData().orderList.findById(order).callStatus == 1, 5000));
        assertNull(in(R.id.work_dialog_container));
        assertNull(started());
        assertFalse(v(R.id.option_call_client_icon).isEnabled());
    }

    @Test
    public void supportOptionsAndStandsDoTheirWork() throws Exception {
        launch();
        // Options opens FOptions with two car options; switching the second one is confirmed by
        // the car's option list once the server answers.
        tap(R.id.home_cont_option);
        assertTrue(top() instanceof FOptions);
        ViewGroup options = (ViewGroup) v(R.id.options_list);
        assertEquals(2, options.getChildCount());
        options.getChildAt(1).findViewById(R.id.car_option_switcher).performClick();
        assertTrue(until(() -> AppServices.getDriverData().getCurrentCar().optionList.get(1).checked, 5000));
        // The switch widget itself also shows on.
        assertTrue(((ru.aldera.hivetaxidriverapp.ui.views.DefSwitch) ((ViewGroup) v(R.id.options_list)).getChildAt(1)
                .findViewById(R.id.car_option_switcher)).isOn);
        // After back and 1500 ms, home's option value reads 2.
        work.onBackPressed();
        run(1500);
        assertEquals("2", text(R.id.home_value_option));

        // a stand refuses a driver outside it; inside, he joins its queue and can leave it
        fix(55.7577, 37.6134, 10);
        // The first fix lies outside the only stand, so choosing the stand starts ACrashBox.
        tap(R.id.homepagemod_stand_placement);
        assertTrue(until(() -> v(R.id.stand_list) != null && ((ViewGroup) v(R.id.stand_list)).getChildCount() == 1, 5000));
        ((ViewGroup) v(R.id.stand_list)).getChildAt(0).performClick();
        assertTrue(until(() -> {
            Intent next = started();
            return next != null && ACrashBox.class.getName().equals(next.getComponent().getClassName());
        }, 5000));
        // the next fix goes to the server 10 s of server time later
        App.instance.setLastServerTime(App.instance.getLastServerTime() + 11000);
        // A fix inside the stand, sent after 11 s of server time, lets the second choice place the
        // driver first of one in its queue.
        fix(55.7765, 37.655, 10);
        ((ViewGroup) v(R.id.stand_list)).getChildAt(0).performClick();
        // If the queue text never matches, fail() puts the shown text into the error.
        assertTrue(until(() -> text(R.id.stand_current).equals("Ленинградский вокзал: место 1 из 1")
                && v(R.id.stand_unregister).isShown(), 5000) || fail(text(R.id.stand_current)));
        // Leaving the queue resets the text; close then removes the stand panel.
        tap(R.id.stand_unregister);
        assertTrue(until(() -> text(R.id.stand_current).equals("Не на стоянке"), 5000));
        tap(R.id.stand_close);
        assertNull(in(R.id.work_extra_fragment_container));

        menu(1, R.id.m_support);
        // With no dispatcher number, the support page shows a toast; the site link opens a
        // chooser, and the help pages start ANews.
        tap(R.id.support_call_dispatcher);
        assertEquals("Телефон диспетчера не задан", ShadowToast.getTextOfLatestToast());
        tap(R.id.support_help_site);
        assertEquals(Intent.ACTION_CHOOSER, started().getAction());
        tap(R.id.support_help_pages);
        assertEquals(ANews.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void exitIsRefusedDuringATripAndOtherwiseLeaves() throws Exception {
        launch();
        // Status 4 counts as an order in progress, so exit is refused with a toast.
        long order = assign(4);
        back();
        back();
        tap(R.id.home_cont_exit);
        assertEquals("Нельзя выйти, пока выполняется заказ", ShadowToast.getTextOfLatestToast());
        assertFalse(work.isFinishing());
        // Status 5 from the server clears hasOrderInProgress.
        server.setOrderStatus(order, 5);
        assertTrue(until(() -> !work.hasOrderInProgress(), 5000));
        while (started() != null) ;
        // Now exit finishes the activity, starts DummyActivity and stops the services.
        tap(R.id.home_cont_exit);
        assertTrue(work.isFinishing());
        assertEquals(DummyActivity.class.getName(), started().getComponent().getClassName());
        assertFalse(App.servicesStarted);
    }

    @Test
    public void theHostActsOnTheServersEvents() throws Exception {
        launch();
        // the dispatcher takes an assigned order away: the cancellation alarm
        long order = assign(2);
        while (started() != null) ;
        // Status 0 from the server starts ActivityAlarmAlertStatus with the cancellation message
        // as its extra.
        server.setOrderStatus(order, 0);
        assertTrue(until(() -> {
            Intent next = started();
            return next != null && ActivityAlarmAlertStatus.class.getName().equals(next.getComponent().getClassName())
                    && "Заказ отменён".equals(next.getStringExtra("message"));
        }, 5000));
        // signed in elsewhere: the host says so
        server.logOut(server.driverId(), "Вход с другого устройства");
        // The server's logout reason is not shown as sent; the dialog carries the app's own
        // message.
        assertTrue(until(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing(), 5000));
        assertEquals("Вход выполнен на другом устройстве",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void aPushLaunchOpensThePushNewsOnceAndHomeAfterwards() throws Exception {
        // A push-style launch with kindIntent 1 and a current timeMillis; Phone.follow follows
        // ActivityStart for 3000 ms to the work screen.
        Intent push = new Intent(RuntimeEnvironment.getApplication(), ActivityStart.class)
                .putExtra("timeMillis", System.currentTimeMillis()).putExtra("kindIntent", 1);
        work = (ActivityWork) Phone.follow(Robolectric.buildActivity(ActivityStart.class, push).setup().get(), 3000);
        // The push news opens first; showHome(false) then replaces it with home.
        assertTrue(until(() -> top() instanceof FPushNews, 5000));
        work.showHome(false);
        run(300);
        assertTrue(top() instanceof FHome);
    }

    @Test
    public void withoutCarsHomeTellsSoOnceNotEverySecond() throws Exception {
        // The cars list is emptied, its entries kept under another key, and the shift entry is
        // removed, so the driver starts with no car and no shift.
        serverWith("\"cars\": [", "\"cars\": [], \"old\": [", "\"shift\": {\"carId\": 301, \"status\": 1},", "");
        launch();
        // Toasts are counted after home shows; 3 s of real time covers several 1-second ticks, and
        // the count must not grow.
        work.showHome(true);
        run(1000);
        int shown = ShadowToast.shownToastCount();
        assertTrue(shown > 0 && ShadowToast.getTextOfLatestToast().equals("Нет доступных автомобилей"));
        Thread.sleep(3000);
        run(500);
        assertEquals(shown, ShadowToast.shownToastCount());
    }

    @Test
    public void aSwipeGoesBackOnceAndTheStatusTextKeepsItsSize() throws Exception {
        // Registered only around the swipes, so no other back events are collected.
        App.instance.getBus().register(this);
        // A detached SwipebackView; each gesture is a down at x 10 followed by moves at 260, 480,
        // 700 and 920.
        SwipebackView swipe = new SwipebackView(RuntimeEnvironment.getApplication(), null);
        for (int gesture = 0; gesture < 2; gesture++) {
            long t = SystemClock.uptimeMillis();
            swipe.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 5, 0));
            for (int x = 260; x < 1000; x += 220)
                swipe.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x, 5, 0));
        }
        App.instance.getBus().unregister(this);
        // Four moves per gesture still post only one back each, two in all.
        assertEquals(2, backs.size());

        StatusView status = new StatusView(RuntimeEnvironment.getApplication(),
                Robolectric.buildAttributeSet().addAttribute(R.attr.statusTextSize, "20sp").build());
        // The expected size in px is 20 × scaledDensity, for example 40 on this xhdpi phone at
        // font scale 1, checked within 0.5 px.
        float px = 20 * RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().scaledDensity;
        assertEquals(px, ((TextView) status.findViewById(R.id.activate)).getTextSize(), 0.5f);
    }
}
