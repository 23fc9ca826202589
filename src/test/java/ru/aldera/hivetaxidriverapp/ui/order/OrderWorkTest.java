/*
 * End-to-end Robolectric tests of an order in work, run against a DispatchServer started on the
 * app's configured port. startServer writes that server's state with extra configs and a two-zone
 * tariff. assigned launches the app and has the server give the driver an order, and riding moves
 * that order on to the taximeter. fix feeds the app GPS positions, and every wait goes through
 * waitFor, which polls and also drives the EmptyService starts the app requests. freshProcess
 * clears the taximeter and order-timer statics before each server start, after each test and in
 * the restart test, so no test sees an earlier one's trip. Expected fares are derived from
 * latitude steps through M_PER_DEGREE.
 */
package ru.aldera.hivetaxidriverapp.ui.order;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.aldera.lib.tariff.ExplanationItem;
import com.aldera.lib.tariff.ItemType;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.hivetaxi.driver.kaptanist.R;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Callable;

import dispatch.DispatchServer;
import ru.aldera.hivetaxidriverapp.ActivityStart;
import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.AppConfig;
import ru.aldera.hivetaxidriverapp.AppServices;
import ru.aldera.hivetaxidriverapp.EmptyService;
import ru.aldera.hivetaxidriverapp.Phone;
import ru.aldera.hivetaxidriverapp.model.RideOrder;
import ru.aldera.hivetaxidriverapp.network.WSDriverPlansActivate;
import ru.aldera.hivetaxidriverapp.taximeter.TaximeterRegistry;
import ru.aldera.hivetaxidriverapp.taximeter.TaximeterTrip;
import ru.aldera.hivetaxidriverapp.ui.ActivityWork;
import ru.aldera.hivetaxidriverapp.util.OrderTimerManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * An order in work, its taximeter and its finish, from the app's start against the dispatch server
 * replacement. The server's tariff here: 20 per km in zone "Москва" (south of 55.761), 30 per km in
 * zone "Север", 8 per idle minute, no charge for driving time, no minimum and no rounding.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OrderWorkTest {

    /**
     * This is the number of metres in one degree of arc on a sphere of radius 6372795 m: 6372795 ×
     * π / 180 ≈ 111226 m. A latitude step of 0.002° is therefore about 222.5 m.
     */
    private static final double M_PER_DEGREE = 6372795 * Math.PI / 180;

    /**
     * startServer creates the server and tearDown stops it, so every test must call startServer
     * first.
     */
    private DispatchServer server;
    /**
     * The controller is built on the first EmptyService start and reused for later starts. The
     * restart test resets it to null so the new process builds its own.
     */
    private ServiceController<EmptyService> service;
    private Activity work;
    /**
     * It stays null unless a test sets it, and it is concatenated into the order JSON, so the
     * order then carries 'payWithBonuses':null. A test must set it before assigned runs.
     */
    private Double bonus; // paid with the client's bonuses
    /**
     * This text is spliced into the tariff JSON just before 'options'. Because it carries its own
     * trailing comma, setting it to "" drops the key and keeps the JSON valid. It must be set
     * before startServer.
     */
    private String transferType = "'transferTypeId':0,";

    /** What a new process starts with: the statics of this JVM's earlier runs of the app dropped. */
    private static void freshProcess() throws Exception {
        // Each class gets its own field: "instance" for TaximeterRegistry and "orderCache" for
        // OrderTimerManager.
        for (Class<?> type : new Class<?>[]{TaximeterRegistry.class, OrderTimerManager.class}) {
            Field f = type.getDeclaredField(type == TaximeterRegistry.class ? "instance" : "orderCache");
            f.setAccessible(true);
            // A Map value is cleared in place. Any other value is replaced with null.
            if (f.get(null) instanceof Map) ((Map<?, ?>) f.get(null)).clear();
            else f.set(null, null);
        }
        Phone.newProcess();
    }

    /**
     * The configs come in name/value pairs. For example, ("max_distance_for_set_state_waiting",
     * 300) adds {name: "config.name.max_distance_for_set_state_waiting", numberValue: 300}. An odd
     * count throws ArrayIndexOutOfBoundsException, and a value that is neither Boolean nor Number
     * throws ClassCastException.
     */
    private void startServer(Object... configs) throws Exception {
        freshProcess();
        Phone.signIn();
        // The state is built from the DispatchServer.DEFAULT_STATE file, read as UTF-8, and edited
        // in memory.
        JsonObject state = new JsonParser().parse(new String(Files.readAllBytes(Paths.get(DispatchServer.DEFAULT_STATE)), StandardCharsets.UTF_8)).getAsJsonObject();
        JsonArray list = state.getAsJsonArray("configs");
        for (int i = 0; i < configs.length; i += 2) {
            JsonObject c = new JsonObject();
            c.addProperty("name", "config.name." + configs[i]);
            if (configs[i + 1] instanceof Boolean) c.addProperty("booleanValue", (Boolean) configs[i + 1]);
            else c.addProperty("numberValue", (Number) configs[i + 1]);
            list.add(c);
        }
        // This replaces the first tariff with tariff id 1, the one every order here names. Its
        // items 4, 5 and 6 carry 20, 0 and 8. Each zone condition repeats them with its own item 4
        // rate: 20 in "Москва" and 30 in "Север". The two zones are boxes between longitudes 37.3
        // and 37.9 that meet at latitude 55.761.
        state.getAsJsonArray("tariffs").set(0, new JsonParser().parse("{'id':1,'name':'Эконом','typeId':2,'isContr':false,'calcTypeId':4," + transferType + "'options':[],"
                + "'conditions':[" + zone(10, 1, "Москва", 20) + "," + zone(20, 2, "Север", 30) + "],'items':[" + item(4, 20) + "," + item(5, 0) + "," + item(6, 8) + "],"
                + "'zones':[" + box(10, 1, "Москва", 55.55, 55.761) + "," + box(20, 2, "Север", 55.761, 55.93) + "]}"));
        File f = new File("target/order-work-state.json");
        Files.write(f.toPath(), state.toString().getBytes(StandardCharsets.UTF_8));
        // The port is the text of AppConfig.SERVER after its first colon; for example, "host:8080"
        // gives 8080.
        server = DispatchServer.start(Integer.parseInt(AppConfig.SERVER.substring(AppConfig.SERVER.indexOf(':') + 1)), f);
    }

    private static String item(int type, double value) {
        // Each item has a single interval starting at threshold 0, so its value holds across the
        // whole range.
        return "{'typeId':" + type + ",'typeName':'t" + type + "','intervals':[{'threshold':0,'value':" + value + "}]}";
    }

    private static String zone(int id, int priority, String name, double km) {
        // polygonId is id × 10 (zone 10 gives polygon 100), the same value box gives for that id,
        // which links each condition to its geometry.
        return "{'props':{'id':" + id + ",'name':'" + name + "','priority':" + priority + ",'polygonId':" + id * 10 + "},'calcTypeId':4,'items':[" + item(4, km) + "," + item(5, 0) + "," + item(6, 8) + "]}";
    }

    private static String box(int id, int priority, String name, double south, double north) {
        // The ring is written as [longitude, latitude] pairs, and its fifth point repeats the
        // first to close it.
        return "{'id':" + id + ",'name':'" + name + "','priority':" + priority + ",'polygonId':" + id * 10
                + ",'coordinates':[[[37.3," + south + "],[37.9," + south + "],[37.9," + north + "],[37.3," + north + "],[37.3," + south + "]]]}";
    }

    @After
    public void tearDown() throws Exception {
        // The app's websocket client is closed before the server stops.
        AppServices.getWsClient().close();
        server.stop();
        // The statics are cleared again so the next test's freshly launched app starts empty.
        freshProcess();
    }

    /** Runs the main looper, handing the services the app starts to them as the phone does. */
    private boolean waitFor(Callable<Boolean> condition, long ms) throws Exception {
        // Each poll first drains the services the app has started, then evaluates the condition.
        return Phone.waitFor(() -> {
            for (Intent s; (s = shadowOf(App.instance).getNextStartedService()) != null; ) {
                // Only EmptyService intents are driven. Any other started intent is taken from the
                // queue and dropped.
                if (!EmptyService.class.getName().equals(s.getComponent().getClassName())) continue;
                if (service == null) service = Robolectric.buildService(EmptyService.class, s).create();
                // Every start, including the first, passes its intent through onStartCommand with
                // flags 0 and start id 1.
                service.withIntent(s).startCommand(0, 1);
            }
            return condition.call();
        }, ms);
    }

    private void pause(long ms) throws Exception {
        // The condition is never true, so this runs the loop for the full time, and the false
        // result is ignored.
        waitFor(() -> false, ms);
    }

    /** A GPS fix, as the phone's GPS hands it to the app, then a second for it to be taken in. */
    private void fix(double lat, double lon) throws Exception {
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lon);
        l.setAccuracy(5);
        l.setTime(System.currentTimeMillis());
        l.setElapsedRealtimeNanos(System.nanoTime());
        // Robolectric's LocationManager shadow delivers the fix to the app's GPS listeners.
        shadowOf((LocationManager) App.instance.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(l);
        pause(1200);
    }

    private Fragment info() {
        // This returns null when the container is empty; the tests use info() == null to mean that
        // the order screen was left.
        return ((AppCompatActivity) work).getSupportFragmentManager().findFragmentById(R.id.work_info_fragment_container);
    }

    /** A tap, then the main looper runs (the click debouncer lets the next tap through). */
    private void tap(int id) throws Exception {
        View v = work.findViewById(id);
        // The failure message is the view's resource entry name. A missing view fails here with a
        // NullPointerException, not an assertion error.
        assertTrue(work.getResources().getResourceEntryName(id), v.isShown());
        v.performClick();
        pause(60);
    }

    private boolean shown(int id) {
        View v = work.findViewById(id);
        return v != null && v.isShown();
    }

    private String text(int id) {
        return ((TextView) work.findViewById(id)).getText().toString();
    }

    private double fare() {
        // The fare joins the whole part and the kopecks: for example, "123" and "45" give 123.45.
        return Double.parseDouble(text(R.id.ows_inprogress_money) + "." + text(R.id.ows_inprogress_money_kop));
    }

    private RideOrder order(long id) {
        // This is the app's own copy of the order, which lags behind the server's until the app
        // syncs.
        return AppServices.getDriverData().orderList.findById(id);
    }

    /** Signs in, takes a fix at the pickup and has the dispatcher give the driver an order on the way to it. */
    private long assigned(double driverLat) throws Exception {
        work = Phone.launch(ActivityStart.class);
        fix(driverLat, 37.6);
        // The route's coordinates are [longitude, latitude]. The pickup is at 55.75 and the
        // destination at 55.77, both at longitude 37.6, the driver's longitude.
        JsonObject order = new JsonParser().parse("{'cost':400,'tariffId':1,'clientName':'Анна','clientPhone':'+79000000000','payWithBonuses':" + bonus
                + ",'route':[{'streetName':'Тверская, 1','point':{'point':{'coordinates':[37.6,55.75]}}},{'streetName':'Арбат, 10','point':{'point':{'coordinates':[37.6,55.77]}}}]}").getAsJsonObject();
        long id = server.createOrder(order);
        // With status 2, the order opens in V3FOrderWork, the driving-to-pickup screen.
        server.assignOrder(id, server.driverId(), 2);
        // The long timeout covers the app's launch and sign-in as well as the assignment.
        assertTrue(waitFor(() -> info() instanceof V3FOrderWork, 15000));
        return id;
    }

    /** An order the driver is riding with, its taximeter on screen and started at the pickup. */
    private long riding() throws Exception {
        // The driver starts at the pickup itself.
        long id = assigned(55.75);
        // Status 4 moves the order straight to the taximeter, skipping arrival and waiting.
        server.assignOrder(id, server.driverId(), 4);
        assertTrue(waitFor(() -> info() instanceof FTaximeter && shown(R.id.ows_inprogress_money_kop), 10000));
        // A fresh fix, taken once the meter shows, at the pickup, where the counted track starts.
        fix(55.75, 37.6);
        return id;
    }

    private void clockRunsOn(int minutes) {
        // This moves only the app's local clock, by minutes × 60000 ms; for example, 6 minutes add
        // 360000 ms. The server's time is left as it is.
        App.instance.setLastLocalTime(App.instance.getLastLocalTime() + minutes * 60000L);
    }

    @Test
    public void orderInWorkFromAssignmentToTheStartOfTheTrip() throws Exception {
        // The config sets 300 m as the distance within which "arrived" is accepted.
        startServer("max_distance_for_set_state_waiting", 300);
        long id = assigned(55.74);
        // the map panel: the way to the pickup and the ride itself
        assertTrue(waitFor(() -> "2.2 км".equals(text(R.id.a_n_maps_km_route)), 5000));
        assertEquals("1.1 км", text(R.id.a_n_maps_km_start));
        String texts = Phone.texts(work);
        assertTrue(texts, texts.contains("Еду к клиенту\nДо подачи\n00:0") && texts.contains("Тверская, 1\nАрбат, 10"));
        Phone.shot(work, "target/order-work.png");
        SlidingUpPanelLayout panel = (SlidingUpPanelLayout) work.findViewById(R.id.sl_panel);
        panel.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED); // the driver pulls the map up
        pause(1000);
        Phone.shot(work, "target/order-work-map.png");
        panel.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);

        // the pickup time passes: the driver reports being 5 minutes late
        clockRunsOn(6);
        assertTrue(waitFor(() -> shown(R.id.order_set_time_delay) && text(R.id.order_work_info_state_text).equals("Опоздание"), 3000));
        tap(R.id.order_set_time_delay);
        assertTrue(waitFor(() -> info() instanceof FOrderLateArrival, 3000));
        Phone.shot(work, "target/order-late.png");
        tap(R.id.late_arrival_option1);
        // After the delay is reported, the delay button hides and the state text returns to "До
        // подачи".
        assertTrue(waitFor(() -> info() instanceof V3FOrderWork && !shown(R.id.order_set_time_delay)
                && text(R.id.order_work_info_state_text).equals("До подачи"), 5000));

        // "arrived" counts only within 300 m of the pickup
        pause(6000);
        tap(R.id.order_work_action_button);
        pause(1500);
        // The driver is still about 1.1 km away, so the app refuses with a toast and the server
        // keeps status 2.
        assertEquals("Вы далеко от адреса подачи", ShadowToast.getTextOfLatestToast());
        assertEquals(2, server.orderStatus(id));
        // 55.7502 is 0.0002° ≈ 22 m north of the pickup, well within 300 m.
        fix(55.7502, 37.6);
        pause(5000);
        tap(R.id.order_work_action_button);
        // Status 3 means the driver is waiting for the client.
        assertTrue(waitFor(() -> server.orderStatus(id) == 3 && text(R.id.title).equals("Ожидаю клиента"), 5000));
        Phone.shot(work, "target/order-wait.png");

        pause(6000);
        tap(R.id.order_work_action_button);
        // The third press starts the ride: status 4 and the taximeter.
        assertTrue(waitFor(() -> server.orderStatus(id) == 4 && info() instanceof FTaximeter, 5000));
    }

    @Test
    public void cancelFollowsTheUnbookAndRejectDelayRules() throws Exception {
        startServer(); // unbooking allowed; cancel while waiting only 0.25 h after the pickup time
        long id = assigned(55.75);
        pause(6000);
        tap(R.id.order_work_cancel_button);
        // The first cancel only opens the confirm panel, and its back button closes it while the
        // order stays.
        assertTrue(shown(R.id.order_cancel));
        tap(R.id.order_cancel_back);
        assertFalse(shown(R.id.order_cancel));

        // The server changes the status by itself, and the test waits for the app's copy to
        // follow.
        server.setOrderStatus(id, 3);
        assertTrue(waitFor(() -> order(id).orderStatus == 3, 5000));
        clockRunsOn(10); // pickup time + 5 min
        pause(6500);
        tap(R.id.order_work_cancel_button);
        assertTrue(waitFor(() -> info() == null, 3000)); // not yet: the tap only leaves the screen
        // Leaving the screen did not cancel the order, so the server still has status 3.
        assertEquals(3, server.orderStatus(id));

        ((ActivityWork) work).showOrder(id);
        clockRunsOn(11); // pickup time + 16 min
        pause(6500);
        tap(R.id.order_work_cancel_button);
        assertTrue(shown(R.id.order_cancel));
        tap(R.id.order_cancel_ok);
        // Once confirmed, the cancel reaches the server as status 0 and the screen closes.
        assertTrue(waitFor(() -> server.orderStatus(id) == 0 && info() == null, 5000));
    }

    @Test
    public void taximeterChargesTheTrackByZoneAndTheIdleTimeByTheServersTariff() throws Exception {
        startServer("driver_taximeter_idletime_button_safe_interval", 2);
        long id = riding();
        assertEquals("Москва", text(R.id.tt_geozone));
        // Six legs of 0.002° go from 55.752 to 55.762, 0.012° in all, priced at 20.
        for (int i = 1; i <= 6; i++) fix(55.75 + i * 0.002, 37.6); // the fix at 55.762 is in "Север"
        // The first fix repeats 55.762 and adds no distance. Three more legs reach 55.768, 0.006°
        // priced at 30.
        for (int i = 0; i <= 3; i++) fix(55.762 + i * 0.002, 37.6);
        assertEquals("Север", text(R.id.tt_geozone));

        tap(R.id.tt_button_idle);
        assertEquals("Ожидание включено", ShadowToast.getTextOfLatestToast());
        tap(R.id.tt_button_idle); // within the free wait: erased
        assertEquals("Ожидание выключено", ShadowToast.getTextOfLatestToast());
        // The server-time stamps taken around the second idle run bound the minutes it should be
        // charged.
        long from = App.instance.getLastServerTime();
        tap(R.id.tt_button_idle);
        pause(3000);
        Phone.shot(work, "target/taximeter-idle.png");
        long to = App.instance.getLastServerTime();
        tap(R.id.tt_button_idle);
        pause(2500);
        Phone.shot(work, "target/taximeter.png");

        // the leg into "Север" is priced by the zone it leaves; the meter counts whole metres a leg
        double expected = 20 * 0.012 * M_PER_DEGREE / 1000 + 30 * 0.006 * M_PER_DEGREE / 1000 + 8 * (to - from) / 60000.0;
        assertEquals(expected, fare(), 0.3);
        // 0.018° ≈ 2.002 km in all, shown to one decimal as 2.0.
        assertEquals("2.0", text(R.id.ows_inprogress_dist));
        // shown to the kopeck as the trip counts it; only the long wait is charged, the short one erased
        TaximeterTrip trip = order(id).tariffMeter;
        // Both values are formatted with Locale.US so they compare with a decimal point.
        assertEquals(String.format(Locale.US, "%.2f", trip.calculateFare()), String.format(Locale.US, "%.2f", fare()));
        for (ExplanationItem e : trip.fsmState.getExplanations())
            if (e.getType() == ItemType.TRAVEL_IDLE_UNIT_COST) assertEquals((to - from) / 60000.0, e.getUnit().doubleValue(), 1e-4);
    }

    @Test
    public void aTariffWithoutATransferTypeIsPricedByTheTrack() throws Exception {
        transferType = ""; // the server leaves it out
        startServer();
        riding();
        for (int i = 1; i <= 2; i++) fix(55.75 + i * 0.002, 37.6);
        pause(1500);
        // Two legs of 0.002° ≈ 445 m at 20 per km come to ≈ 8.90.
        assertEquals(20 * 0.004 * M_PER_DEGREE / 1000, fare(), 0.1);
    }

    @Test
    public void taximeterPagesLampCallsAndAPointAddedHere() throws Exception {
        startServer();
        long id = riding();
        tap(R.id.tt_button_exempt); // greyed out without a driver plan: nothing happens
        pause(1500);
        assertFalse(AppServices.getSettings().isOrdersDischarging());
        // The plan is activated directly, without opening the plans screen.
        WSDriverPlansActivate.request("half-day"); // as the plans screen does
        assertTrue(waitFor(() -> AppServices.getDriverData().activationInfo != null, 3000));
        tap(R.id.tt_button_exempt);
        // The button turns bg_blue once the discharge mode is on.
        assertTrue(waitFor(() -> ((ColorDrawable) work.findViewById(R.id.tt_button_exempt).getBackground()).getColor()
                == work.getResources().getColor(R.color.bg_blue), 3000));
        assertTrue(AppServices.getSettings().isOrdersDischarging());

        tap(R.id.tt_button_call);
        tap(R.id.tt_option_call_disp);
        assertTrue(waitFor(() -> "Запрос на соединение с диспетчером отправлен".equals(ShadowToast.getTextOfLatestToast()), 3000));
        tap(R.id.tt_button_call);
        tap(R.id.tt_option_call_client);
        Intent dial = shadowOf(work).getNextStartedActivity();
        // The app may either start a dial intent or show the number in a dialog; the test accepts
        // both.
        assertTrue(dial != null ? dial.getData().toString().equals("tel:+79000000000")
                : shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("+79000000000"));

        tap(R.id.tt_button_other);
        assertTrue(waitFor(() -> shown(R.id.t_other_add_point), 2000));
        Phone.shot(work, "target/taximeter-other.png");
        // The point is added at this fix's position.
        fix(55.7577, 37.6134);
        tap(R.id.t_other_add_point);
        // The two-point route gains a third point.
        assertTrue(waitFor(() -> order(id).getPoints().size() == 3, 5000));
        assertEquals("Точка добавлена в маршрут", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        tap(R.id.t_o_show_order_info);
        // The (?s) flag lets . match across lines. The test expects a line "Арбат, 10", one more
        // line, and then a line "Тверская, 1".
        assertTrue(waitFor(() -> Phone.texts(work).matches("(?s).*Арбат, 10\n[^\n]*Тверская, 1\n.*"), 2000));
        Phone.shot(work, "target/taximeter-route.png");
        // Back returns first to the other panel, then to the meter.
        work.onBackPressed();
        assertTrue(waitFor(() -> shown(R.id.t_other_add_point), 2000));
        work.onBackPressed();
        assertTrue(waitFor(() -> shown(R.id.ows_inprogress_money), 2000));
    }

    @Test
    public void theTextSizeSettingEnlargesTheFare() throws Exception {
        startServer();
        AppServices.getSettings().setFloatPref("DefTextSize", 1.5f); // the settings' slider at +50 %
        riding();
        // the meter sizes a fare under 10000 at 104 dp times the screen's scale
        float meter = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, App.instance.getScreenScale() * 104, work.getResources().getDisplayMetrics());
        // The check allows half a pixel of rounding.
        assertEquals(1.5f * meter, ((TextView) work.findViewById(R.id.ows_inprogress_money)).getTextSize(), 0.5f);
    }

    @Test
    public void runningTaximeterComesBackWithItsFareAfterTheAppRestarts() throws Exception {
        startServer();
        long id = riding();
        for (int i = 1; i <= 4; i++) fix(55.75 + i * 0.002, 37.6);
        pause(1500);
        double before = fare();
        // Four legs, 0.008° ≈ 890 m, at 20 per km give ≈ 17.80.
        assertEquals(20 * 0.008 * M_PER_DEGREE / 1000, before, 0.1);

        // the process dies: a new one starts with fresh services and an empty registry
        AppServices.getWsClient().close();
        pause(500);
        freshProcess();
        Field bus = App.class.getDeclaredField("bus"); // nothing of the old process listens any more
        bus.setAccessible(true);
        bus.set(App.instance, null);
        // Resetting the controller makes waitFor build a new one for the new process's service
        // start.
        service = null;
        AppServices.init(App.instance);
        App.instance.sessionActive = false;
        work = Phone.launch(ActivityStart.class);
        // The restored taximeter must show a nonzero fare; the timeout covers the relaunch and
        // sign-in.
        assertTrue(waitFor(() -> info() instanceof FTaximeter && shown(R.id.ows_inprogress_money_kop) && fare() > 0, 20000));
        assertEquals(before, fare(), 0.01);
        fix(55.76, 37.6);
        pause(1500);
        // From the last fix at 55.758 to 55.76 is 0.002° ≈ 222 m, adding ≈ 4.45. The track
        // therefore goes on from where it stood before the restart.
        assertEquals(before + 20 * 0.002 * M_PER_DEGREE / 1000, fare(), 0.1);
    }

    @Test
    public void finishChecksTheDestinationReestimatesTakesTheBonusAndUploadsTheTrack() throws Exception {
        startServer("driver_destination_correction_offer", true);
        // The bonus is set before riding because assigned reads it into the order JSON.
        bonus = 50.0;
        long id = riding();
        for (int i = 1; i <= 4; i++) fix(55.75 + i * 0.002, 37.6);
        fix(55.7577, 37.6134); // at Тверская, 1: 1.4 km short of the destination
        pause(1500);
        double meter = fare();
        // The driver's balance is taken before the finish so the fleet's deduction can be
        // measured.
        double balance = server.balance(server.driverId());
        tap(R.id.tt_button_finish);
        assertTrue(waitFor(() -> info() instanceof FValidateOrderComplect, 5000));
        assertTrue(Phone.texts(work), Phone.texts(work).contains("Тверская, 1"));
        Phone.shot(work, "target/finish-destination.png");
        tap(R.id.button_add_address);
        assertTrue(waitFor(() -> info() instanceof V3FOrderWorkFinish, 10000));
        // The finish flow adds the stopping place as a third route point.
        assertEquals(3, order(id).getPoints().size());
        // the server's check of the track (20 per km, nothing else), the bonus capped at it
        assertEquals(meter, Double.parseDouble(text(R.id.total_value)), 0.05);
        assertEquals(text(R.id.total_value), text(R.id.bonus_value));
        Phone.shot(work, "target/finish-check.png");
        tap(R.id.owf_action_button);
        assertTrue(waitFor(() -> shown(R.id.cb_money), 3000));
        assertEquals(text(R.id.bonus_value), text(R.id.cb_money));
        Phone.shot(work, "target/finish-bonus.png");
        // an unfinished amount is left for the driver to complete
        String bonus = text(R.id.cb_money);
        ((TextView) work.findViewById(R.id.cb_money)).setText(".");
        tap(R.id.cb_button_accept);
        // The amount "." is refused, and the bonus panel stays open.
        assertTrue(shown(R.id.cb_money));
        ((TextView) work.findViewById(R.id.cb_money)).setText(bonus);
        tap(R.id.cb_button_accept);
        // Status 5 on the server marks the finished order.
        assertTrue(waitFor(() -> server.orderStatus(id) == 5 && info() == null, 5000));
        assertEquals(0.1 * meter, balance - server.balance(server.driverId()), 0.01); // the fleet's 10 %
        assertTrue(waitFor(() -> server.track(id) != null, 5000));
        // The uploaded track is GPX, and its trkpt points include the last fix.
        assertTrue(server.track(id), server.track(id).contains("<trkpt lat=\"55.7577\" lon=\"37.6134\">"));
    }
}
