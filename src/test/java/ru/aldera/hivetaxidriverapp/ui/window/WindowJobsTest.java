/*
 * Drives the work screen of a signed-in driver through location and overlay jobs against a local
 * dispatch server. It covers a disabled GPS provider, a mocked fix with a fake-location app
 * installed, the floating fare window over a navigator, the background message box for a new
 * order, and status alarms raised by movement and by server changes. Orders come from the server
 * through order, which waits until the app's order list shows them. GPS fixes are fed through fix,
 * and activity starts are read off the app's shadow queue. Because started drains that queue, each
 * test calls it once before an action so that the next call sees only what the action started.
 */
package ru.aldera.hivetaxidriverapp.ui.window;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.hivetaxi.driver.kaptanist.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;
import java.util.Collections;
import java.util.List;

import dispatch.DispatchServer;
import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.AppServices;
import ru.aldera.hivetaxidriverapp.DummyActivity;
import ru.aldera.hivetaxidriverapp.EmptyService;
import ru.aldera.hivetaxidriverapp.Phone;
import ru.aldera.hivetaxidriverapp.model.RideOrder;
import ru.aldera.hivetaxidriverapp.taximeter.TariffStrategy;
import ru.aldera.hivetaxidriverapp.taximeter.TaximeterRegistry;
import ru.aldera.hivetaxidriverapp.ui.AOrderMessageBox;
import ru.aldera.hivetaxidriverapp.ui.ActivityWork;
import ru.aldera.hivetaxidriverapp.ui.FFakeGPS;
import ru.aldera.hivetaxidriverapp.ui.InfoUpdateTest;
import ru.aldera.hivetaxidriverapp.ui.SettingsTest;
import ru.aldera.hivetaxidriverapp.util.TextFormatter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** GPS-off and fake-GPS blocks, the floating taximeter window, the order message box and the status alarm. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WindowJobsTest {

    private DispatchServer server;
    /**
     * Robolectric shadows this manager to switch the GPS provider off and to deliver mocked fixes
     * to the app's listeners.
     */
    private final LocationManager gps = (LocationManager) App.instance.getSystemService(Context.LOCATION_SERVICE);

    @Before
    public void setUp() throws Exception {
        server = Phone.startServer();
        Phone.signIn();
    }

    @After
    public void tearDown() {
        // as the app leaves: the socket, the ticker's order cache and the taximeters are cleared
        App.instance.stopServices();
        server.stop();
    }

    /**
     * A fix from the phone's GPS: a mocked one reaches the app's listener; a real one is put where
     * the tracker keeps it (its JSON copy in the settings cannot be written under this JVM).
     */
    private void fix(double lat, double lon, float speed, boolean mock) throws Exception {
        // Accuracy 5, the current wall time and the elapsed-realtime stamp make the fix look fresh
        // and precise.
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lon);
        l.setAccuracy(5);
        l.setSpeed(speed);
        l.setTime(System.currentTimeMillis());
        l.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        l.setMock(mock);
        // Only mocked fixes go through the shadow manager; real ones are written straight into the
        // field the app reads.
        if (mock) shadowOf(gps).simulateLocation(l);
        else App.instance.getLocationManager().lastLocation = l;
        // The condition is never true, so this always spends the full 300 ms before returning.
        Phone.waitFor(() -> false, 300);
    }

    /** The app this activity started last with this action or class. */
    private static Intent started(String what) {
        List<Intent> all = new java.util.ArrayList<>();
        // Drains every pending started intent, so a second call right after finds nothing until
        // the app starts something new.
        for (Intent i; (i = shadowOf(App.instance).getNextStartedActivity()) != null; ) all.add(i);
        return InfoUpdateTest.find(all, what);
    }

    private static void touch(View v, int action, float x, float y) {
        long t = SystemClock.uptimeMillis();
        // Down time and event time are both now, with meta state 0, so a down and an up with no
        // move between them reach the view as a tap.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
    }

    private long order(int status) throws Exception {
        // Creates an order with the pickup and drop-off addresses and coordinates, then assigns it
        // to the signed-in driver with the requested status.
        long id = server.createOrder("driver.assigned", "Тверская, 1", 55.757, 37.613, "Арбат, 10", 55.751, 37.594, 400);
        server.assignOrder(id, server.driverId(), status);
        // Waits up to 8 seconds until the app's order list holds this order with that status, so
        // callers can read it at once.
        assertTrue(Phone.waitFor(() -> {
            RideOrder o = AppServices.getDriverData().orderList.findById(id);
            return o != null && o.orderStatus == status;
        }, 8000));
        return id;
    }

    @Test
    public void gpsOffBlocksWorkUntilTheDriverLeaves() throws Exception {
        shadowOf(gps).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        ActivityWork work = SettingsTest.work();
        // With the provider off, the work screen puts the GPS status fragment into its alarm
        // container.
        assertTrue(work.getSupportFragmentManager().findFragmentById(R.id.work_alarm_container) instanceof FGPSStatus);
        Phone.shot(work, "target/gps-off.png");
        // Back must not dismiss the block.
        work.onBackPressed();
        assertTrue(work.getSupportFragmentManager().findFragmentById(R.id.work_alarm_container) instanceof FGPSStatus);
        work.findViewById(R.id.error_upd).performClick();
        List<Intent> next = InfoUpdateTest.started(work);
        // The button starts the system location settings together with DummyActivity.
        assertNotNull(InfoUpdateTest.find(next, Settings.ACTION_LOCATION_SOURCE_SETTINGS));
        assertNotNull(InfoUpdateTest.find(next, DummyActivity.class.getName()));
    }

    @Test
    public void aMockedFixListsTheAppsThatCanMockAndBlocksWork() throws Exception {
        // Makes an installed package that requests the mock-location permission.
        PackageInfo fake = new PackageInfo();
        fake.packageName = "com.example.fakegps";
        fake.requestedPermissions = new String[]{"android.permission.ACCESS_MOCK_LOCATION"};
        fake.applicationInfo = new ApplicationInfo();
        fake.applicationInfo.packageName = fake.packageName;
        fake.applicationInfo.nonLocalizedLabel = "Fake GPS";
        shadowOf(App.instance.getPackageManager()).installPackage(fake);
        // Gives the package a launcher activity, so it can be opened from the list.
        ComponentName main = new ComponentName(fake.packageName, "com.example.fakegps.Main");
        shadowOf(App.instance.getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(App.instance.getPackageManager()).addIntentFilterForActivity(main, launcher);

        ActivityWork work = SettingsTest.work();
        fix(55.75, 37.61, 0, true);
        // The mocked fix makes the work screen show the fake-GPS dialog within 3 seconds.
        assertTrue(Phone.waitFor(() -> work.getSupportFragmentManager().findFragmentById(R.id.work_dialog_container) instanceof FFakeGPS, 3000));
        Phone.shot(work, "target/fake-gps.png");
        View row = ((android.view.ViewGroup) work.findViewById(R.id.list_fake)).getChildAt(0);
        assertEquals("Fake GPS", ((TextView) row.findViewById(R.id.name)).getText().toString());
        // Clears earlier starts, so only the row's launches are checked.
        InfoUpdateTest.started(work);
        row.performClick();
        List<Intent> next = InfoUpdateTest.started(work);
        assertNotNull(InfoUpdateTest.find(next, main.getClassName()));
        assertNotNull(InfoUpdateTest.find(next, DummyActivity.class.getName()));
    }

    @Test
    public void theFloatingWindowShowsTheFareOverOtherAppsAndTogglesIdle() throws Exception {
        ActivityWork work = SettingsTest.work();
        // The order is assigned with status 4, and a taximeter is then expected for it under the
        // order's key.
        long id = order(4);
        RideOrder o = AppServices.getDriverData().orderList.findById(id);
        assertTrue(Phone.waitFor(() -> TaximeterRegistry.getInstance().getTaximeter(o.getKey()) != null, 5000));
        // Puts the navigator at the top of the running tasks, so it is the app the window is shown
        // over.
        ActivityManager.RunningTaskInfo navi = new ActivityManager.RunningTaskInfo();
        navi.topActivity = new ComponentName("ru.yandex.yandexnavi", "ru.yandex.yandexnavi.Main");
        ActivityManager am = (ActivityManager) App.instance.getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(am).setTasks(Collections.singletonList(navi));

        // the driver switches to the navigator: the work screen asks the service for the window
        while (shadowOf(App.instance).getNextStartedService() != null) ;
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(work);
        Intent ask = shadowOf(App.instance).getNextStartedService();
        assertTrue(ask.getBooleanExtra("enabledWindowTaximetr", false));
        // The service is built and started by hand with the requested intent, because Robolectric
        // does not run started services on its own.
        EmptyService service = Robolectric.buildService(EmptyService.class, ask).create().get();
        service.onStartCommand(ask, 0, 1);
        WindowManager wm = (WindowManager) App.instance.getSystemService(Context.WINDOW_SERVICE);
        View[] window = new View[1];
        // The window is the visible view attached to the window manager that holds the fare
        // fields.
        assertTrue(Phone.waitFor(() -> {
            for (View v : ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews())
                if (v.findViewById(R.id.cost_rub) != null && v.getVisibility() == View.VISIBLE) window[0] = v;
            return window[0] != null;
        }, 5000));
        TextView rub = (TextView) window[0].findViewById(R.id.cost_rub);
        TextView kop = (TextView) window[0].findViewById(R.id.cost_kop);
        float fare = o.tariffMeter.calculateFare();
        // Integer division of the rounded kopeks, e.g. a fare of 123.456 gives round(12345.6) =
        // 12346, so the whole part is 123.
        assertEquals(String.valueOf(Math.round(fare * 100) / 100), rub.getText().toString());
        // The remainder as two digits after a dot: 12346 % 100 gives ".46", and 5 kopeks would
        // give ".05".
        assertEquals(String.format(".%02d", Math.round(fare * 100) % 100), kop.getText().toString());
        int start = TextFormatter.dpToPx(16);
        // Before any drag, the window's stored x for this navigator is 16 dp in pixels.
        assertEquals(start, AppServices.getSettings().getWindowState("ru.yandex.yandexnavi").x);

        // dragged 50 px right and 30 down over the navigator: that place is kept for it
        touch(window[0], MotionEvent.ACTION_DOWN, 100, 100);
        touch(window[0], MotionEvent.ACTION_MOVE, 150, 130);
        touch(window[0], MotionEvent.ACTION_UP, 150, 130);
        assertEquals(start + 50, AppServices.getSettings().getWindowState("ru.yandex.yandexnavi").x);
        assertEquals(start + 30, AppServices.getSettings().getWindowState("ru.yandex.yandexnavi").y);
        // Another navigator on top gets its own stored position, which starts at the default
        // rather than the dragged one.
        navi.topActivity = new ComponentName("com.waze", "com.waze.Main");
        Phone.waitFor(() -> AppServices.getSettings().getWindowState("com.waze") != null, 3000);
        assertEquals(start, AppServices.getSettings().getWindowState("com.waze").y);

        // a tap opens the window box; idle cannot be switched on at speed, then can when standing
        started(AWindowBox.class.getName());
        // Down and up at the same point with no move count as a tap, not a drag.
        touch(window[0], MotionEvent.ACTION_DOWN, 10, 10);
        touch(window[0], MotionEvent.ACTION_UP, 10, 10);
        Intent box = started(AWindowBox.class.getName());
        AWindowBox windowBox = Robolectric.buildActivity(AWindowBox.class, box).setup().get();
        Phone.shot(windowBox, "target/window-box.png");
        assertEquals("Включить простой", ((TextView) windowBox.findViewById(R.id.set_idle)).getText().toString());
        TariffStrategy meter = TaximeterRegistry.getInstance().getTaximeter(o.getKey());
        // A real fix at 20 speed: switching to idle is refused with a toast and the meter state is
        // not 3.
        fix(55.757, 37.613, 20, false);
        windowBox.findViewById(R.id.cont_set_idle).performClick();
        assertEquals(App.instance.getString(R.string.window_error_edit_idle), ShadowToast.getTextOfLatestToast());
        assertFalse(meter.getState() == 3);
        // The same place standing still: idle is accepted, the meter state becomes 3 and the label
        // switches.
        fix(55.757, 37.613, 0, false);
        windowBox.findViewById(R.id.cont_set_idle).performClick();
        assertEquals(3, meter.getState());
        assertEquals("Выключить простой", ((TextView) windowBox.findViewById(R.id.set_idle)).getText().toString());
    }

    @Test
    public void aNewOrderInTheBackgroundOpensTheMessageBoxForSevenSeconds() throws Exception {
        ActivityWork work = SettingsTest.work();
        // Pausing puts the app in the background, where a new order opens the message box.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(work);
        started(AOrderMessageBox.class.getName());
        long id = server.createOrder("driver.current", "Тверская, 1", 55.757, 37.613, "Арбат, 10", 55.751, 37.594, 400);
        // One-slot array so the polling lambda can store the intent it found.
        Intent[] intent = new Intent[1];
        assertTrue(Phone.waitFor(() -> (intent[0] = started(AOrderMessageBox.class.getName())) != null, 5000));
        AOrderMessageBox box = Robolectric.buildActivity(AOrderMessageBox.class, intent[0]).setup().get();
        Phone.shot(box, "target/message-box.png");
        assertTrue(Phone.texts(box).contains("Тверская, 1"));
        // A tap on the box opens the offer for the new order and closes the box.
        touch(box.getWindow().getDecorView(), MotionEvent.ACTION_DOWN, 10, 10);
        touch(box.getWindow().getDecorView(), MotionEvent.ACTION_UP, 10, 10);
        Intent open = shadowOf(box).getNextStartedActivity();
        assertEquals("SHOW_OFFER_ORDER", open.getAction());
        assertEquals(id, open.getLongExtra("orderId", 0));
        assertTrue(box.isFinishing());

        // A second box from the same intent is left alone; it is still open after 6 seconds and is
        // finishing by 8, so it closes between 6 and 8 seconds.
        AOrderMessageBox again = Robolectric.buildActivity(AOrderMessageBox.class, intent[0]).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertFalse(again.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(again.isFinishing());
    }

    @Test
    public void theStatusAlarmAsksToConfirmUnderwayAndTellsOfAnOrderTakenAway() throws Exception {
        SettingsTest.work();
        // The order is assigned with status 3 and is waiting at the pickup.
        long waiting = order(3);
        started(ActivityAlarmAlertStatus.class.getName());
        // the driver drives off fast, far from the pickup, without saying so
        fix(55.70, 37.50, 20, false);
        Intent[] intent = new Intent[1];
        assertTrue(Phone.waitFor(() -> (intent[0] = started(ActivityAlarmAlertStatus.class.getName())) != null, 5000));
        ActivityAlarmAlertStatus alarm = Robolectric.buildActivity(ActivityAlarmAlertStatus.class, intent[0]).setup().get();
        Phone.shot(alarm, "target/alarm-underway.png");
        assertEquals(View.VISIBLE, alarm.findViewById(R.id.cont_a_a_a_status).getVisibility());
        alarm.findViewById(R.id.order_cancel_ok).performClick();
        // Confirming in the alarm moves the order to status 4 on the server.
        assertTrue(Phone.waitFor(() -> server.orderStatus(waiting) == 4, 5000));

        long given = order(2);
        started(ActivityAlarmAlertStatus.class.getName());
        // The server takes the order back by setting status 0, and the app reports it as canceled.
        server.setOrderStatus(given, 0);
        assertTrue(Phone.waitFor(() -> (intent[0] = started(ActivityAlarmAlertStatus.class.getName())) != null, 5000));
        alarm = Robolectric.buildActivity(ActivityAlarmAlertStatus.class, intent[0]).setup().get();
        Phone.shot(alarm, "target/alarm-cancel.png");
        assertEquals(App.instance.getString(R.string.order_was_canceled), ((TextView) alarm.findViewById(R.id.alarm_message)).getText().toString());
        alarm.findViewById(R.id.alarm_close).performClick();
        assertTrue(alarm.isFinishing());
    }
}
