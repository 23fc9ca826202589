/*
 * Robolectric tests drive the route editor of an order the driver is already running, against a
 * local dispatch server that is started and signed into before each test and stopped after it.
 * Each test optionally creates its own order, assigns it to the driver and reaches the editor
 * through the taximeter's "other" panel. It then edits the route by deleting a row, picking a
 * point on the map, dragging a row or searching by text. send presses Ready and reads back the
 * route the server returns to the app. The Geocoder shadow makes every phone-side geocoding call
 * return one shared Address whose fields a test sets, so the fallback answer is fixed in advance.
 */
package ru.aldera.hivetaxidriverapp.ui.order.addaddress;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.hivetaxi.driver.kaptanist.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import dispatch.DispatchServer;
import ru.aldera.hivetaxidriverapp.ActivityStart;
import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.AppServices;
import ru.aldera.hivetaxidriverapp.FetchAddressIntentService;
import ru.aldera.hivetaxidriverapp.Phone;
import ru.aldera.hivetaxidriverapp.network.models.WS_Address;
import ru.aldera.hivetaxidriverapp.ui.order.shift_state_fre_ride.FFreeRideMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The route editor, opened from the running taximeter's "other" panel. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = RouteEditorTest.PhoneGeocoder.class)
public class RouteEditorTest {

    /** The phone's geocoder knows one address. */
    @Implements(Geocoder.class)
    public static class PhoneGeocoder {
        /**
         * Static so a test can fill in thoroughfare, number and coordinates before tapping the
         * map. Until then it carries only the default locale.
         */
        static final Address answer = new Address(Locale.getDefault());

        /**
         * The coordinates and the result limit are ignored: every lookup yields a one-element list
         * holding the shared answer.
         */
        @Implementation
        protected List<Address> getFromLocation(double lat, double lon, int max) {
            return Collections.singletonList(answer);
        }
    }

    private DispatchServer server;
    /**
     * Stays 1001 for tests that do not create an order, so they edit that order's route.
     * sevenPointOrder overwrites it with the id the server hands back.
     */
    private long orderId = 1001;

    @Before
    public void setUp() throws Exception {
        // The server starts before signIn, and every test then runs as the signed-in driver.
        server = Phone.startServer();
        Phone.signIn();
    }

    @After
    public void tearDown() {
        // Teardown undoes setUp in reverse, stopping the app's services before the server they
        // connect to.
        App.instance.stopServices();
        server.stop();
    }

    /** Addresses 1-5 of the state, a point without text second, and a street last. */
    private void sevenPointOrder() {
        // Seven route entries: five bare numbers, the textless point in second place, and the
        // Садовая street last. Coordinates are written longitude first, as [37.62, 55.755].
        orderId = server.createOrder(new JsonParser().parse("{cost: 900, tariffId: 1, route: [1, {point: {point: {coordinates: [37.62, 55.755]}}},"
                + " 2, 3, 4, 5, {cityName: 'Москва', shortName: 'ул.', streetName: 'Садовая', point: {point: {coordinates: [37.63, 55.76]}}}]}").getAsJsonObject());
    }

    private Activity editor() throws Exception {
        Activity work = Phone.launch(ActivityStart.class);
        // A 5 m GPS fix at 55.757, 37.613 is simulated before the order is assigned, so the work
        // screen has a position when the order arrives.
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(55.757);
        fix.setLongitude(37.613);
        fix.setAccuracy(5);
        shadowOf((LocationManager) App.instance.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        server.assignOrder(orderId, server.driverId(), 4);
        // The other button only appears once the assigned order reaches the work screen, which can
        // take up to 10 s.
        assertTrue(Phone.waitFor(() -> work.findViewById(R.id.tt_button_other) != null, 10000));
        work.findViewById(R.id.tt_button_other).performClick();
        // A condition that is never true makes waitFor simply let 300 ms pass, so the panel can
        // open before its add-address item is clicked.
        Phone.waitFor(() -> false, 300);
        work.findViewById(R.id.tt_other_adress_add).performClick();
        // follow returns the activity started from the work screen within 1.5 s, which is the
        // editor.
        Activity editor = Phone.follow(work, 1500);
        Phone.shot(editor, "target/route-editor.png");
        return editor;
    }

    private static View row(Activity editor, String text) {
        // Only attached children are searched, so the text must be on a row currently laid out on
        // screen.
        RecyclerView list = (RecyclerView) editor.findViewById(R.id.aa_list);
        // The loop has no upper bound: if no row contains the text, it runs past the last child
        // and ends in an exception. Callers therefore pass text that is known to be shown.
        for (int i = 0; ; i++)
            if (((TextView) list.getChildAt(i).findViewById(R.id.i_aa_text)).getText().toString().contains(text)) return list.getChildAt(i);
    }

    /** Ready, then the route's street names (or aliases) as the server sends the order back. */
    private List<String> send(Activity editor) throws Exception {
        // The route is snapshotted as JSON before Ready. Finishing the editor alone does not prove
        // the server's reply has arrived, but a changed route does.
        String before = new Gson().toJson(AppServices.getDriverData().orderList.findById(orderId).route);
        editor.findViewById(R.id.aa_button_ready_adress).performClick();
        assertTrue(Phone.waitFor(() -> editor.isFinishing()
                && !before.equals(new Gson().toJson(AppServices.getDriverData().orderList.findById(orderId).route)), 5000));
        List<String> names = new ArrayList<>();
        for (WS_Address a : AppServices.getDriverData().orderList.findById(orderId).route.route)
            names.add(a.streetName != null ? a.streetName : a.getAlias());
        return names;
    }

    /** "+" opens the map picker; its map. */
    private static GoogleMap openMap(Activity editor) throws Exception {
        editor.findViewById(R.id.aa_plus_adr).performClick();
        // A one-slot array lets the getMapAsync lambda hand the map out, since a lambda cannot
        // assign a local variable.
        GoogleMap[] map = new GoogleMap[1];
        assertTrue(Phone.waitFor(() -> picker(editor) != null && picker(editor).getView() != null, 3000));
        ((SupportMapFragment) picker(editor).getChildFragmentManager().findFragmentById(R.id.map)).getMapAsync(m -> map[0] = m);
        // The click listener is set only once the picker has finished configuring the map. Waiting
        // for it keeps the test from tapping too early.
        assertTrue(Phone.waitFor(() -> map[0] != null && map[0].getOnMapClickListener() != null, 3000));
        return map[0];
    }

    private static FFreeRideMap picker(Activity editor) {
        // The picker fragment replaces whatever is in the editor's work_container, and the map
        // fragment sits inside it.
        return (FFreeRideMap) ((AppCompatActivity) editor).getSupportFragmentManager().findFragmentById(R.id.work_container);
    }

    /** A tap moves the map there; after a second of stillness the picker shows the address it found. */
    private static String tapMap(Activity editor, GoogleMap map, double lat, double lon) throws Exception {
        // The listener is called directly with the coordinates, as the map library would on a tap.
        map.getOnMapClickListener().onMapClick(new LatLng(lat, lon));
        Phone.waitFor(() -> false, 200);
        // Idling 1100 ms moves the main looper past the picker's one second of stillness, so its
        // lookup is triggered.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        TextView value = (TextView) editor.findViewById(R.id.aa_adress_value);
        // the phone runs the geocoding service the app starts
        Phone.waitFor(() -> {
            // Robolectric only records started services. Each queued FetchAddressIntentService
            // intent is run here by hand, and other services are drained and dropped.
            for (Intent started; (started = shadowOf(App.instance).getNextStartedService()) != null; )
                if (started.getComponent().getClassName().equals(FetchAddressIntentService.class.getName()))
                    Robolectric.buildIntentService(FetchAddressIntentService.class, started).create().startCommand(0, 1);
            return value.getText().length() > 0;
        }, 5000);
        // After 5 s without an answer, the empty text is returned and the caller's assertion
        // reports it.
        return value.getText().toString();
    }

    @Test
    public void removingAPointSendsTheRestOfTheRouteInOrder() throws Exception {
        sevenPointOrder();
        Activity editor = editor();
        // The row's delete icon removes the Арбат point before the route is sent.
        row(editor, "Арбат").findViewById(R.id.i_aa_icon_delete).performClick();
        assertEquals(Arrays.asList("Тверская", "Комсомольская", "Крымский Вал", "Аэропорт Шереметьево", "Садовая"), send(editor));
    }

    @Test
    public void aPointPickedOnTheMapIsSentWhereTheDriverDragsIt() throws Exception {
        // Without sevenPointOrder, the editor works on order 1001 and its existing route.
        Activity editor = editor();
        GoogleMap map = openMap(editor);
        // The tapped coordinates resolve to the server's known address for that spot, not to the
        // phone geocoder's answer.
        assertEquals("пл. Комсомольская, 3 (Ленинградский вокзал)", tapMap(editor, map, 55.7766, 37.6551));
        Phone.shot(editor, "target/route-editor-map.png");
        editor.findViewById(R.id.aa_button_ready_adress).performClick();
        Phone.waitFor(() -> false, 300);
        Phone.shot(editor, "target/route-editor-added.png");

        // the new last row dragged up past the middle of the row above it
        RecyclerView list = (RecyclerView) editor.findViewById(R.id.aa_list);
        // 40 px below the top edge puts the touch inside the newly added Комсомольская row.
        float y = row(editor, "Комсомольская").getTop() + 40;
        // With the choreographer paused, frames advance only as the looper is idled, so the drag
        // animation follows the event timing given here.
        ShadowChoreographer.setPaused(true);
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, y, 0));
        for (int k = 1; k <= 14; k++) {
            // Fourteen moves of 5 px, 20 ms apart, lift the row by 70 px over 280 ms, past the
            // middle of the row above.
            list.dispatchTouchEvent(MotionEvent.obtain(0, 20 * k, MotionEvent.ACTION_MOVE, 100, y - 5 * k, 0));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(0, 300, MotionEvent.ACTION_UP, 100, y - 70, 0));
        // Sixty idles of 17 ms, about one second of frames, let the drop animation settle before
        // the order is read.
        for (int k = 0; k < 60; k++) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(17));
        ShadowChoreographer.setPaused(false);
        // The dragged point now sits before Арбат, and the server returns the route in that order.
        assertEquals(Arrays.asList("Тверская", "Комсомольская", "Арбат"), send(editor));
    }

    @Test
    public void thePickerFindsByTextFallsBackToThePhonesGeocoderAndMarksFivePoints() throws Exception {
        sevenPointOrder();
        Activity editor = editor();
        GoogleMap map = openMap(editor);
        // marker icons loc1 to loc5: the sixth and seventh points get none
        assertEquals(5, map.getMarkers().size());

        EditText search = (EditText) editor.findViewById(R.id.mea_search_address);
        search.requestFocus();
        search.setText("вокзал");
        RecyclerView found = (RecyclerView) editor.findViewById(R.id.mea_adress_list);
        // Typing "вокзал" must narrow the search results to exactly one row.
        assertTrue(Phone.waitFor(() -> found.getChildCount() == 1, 5000));
        Phone.shot(editor, "target/route-editor-search.png");
        found.getChildAt(0).performClick();
        Phone.waitFor(() -> false, 300);
        // Phone.texts is passed as the message, so a failure prints every text on screen.
        assertTrue(Phone.texts(editor), Phone.texts(editor).contains("\nпл. Комсомольская, 3 (Ленинградский вокзал)\n"));

        // far from every address the server knows, the phone's geocoder names the point
        PhoneGeocoder.answer.setThoroughfare("Профсоюзная улица");
        PhoneGeocoder.answer.setSubThoroughfare("45");
        PhoneGeocoder.answer.setLatitude(55.66);
        PhoneGeocoder.answer.setLongitude(37.55);
        // These coordinates match no server address, so the name comes from the shared geocoder
        // answer set above.
        assertEquals("Профсоюзная улица, 45", tapMap(editor, openMap(editor), 55.66, 37.55));
        editor.findViewById(R.id.aa_button_ready_adress).performClick();
        Phone.waitFor(() -> false, 300);
        // Index 6 is the seventh name in the route the server sent back, where the picked point
        // lands.
        assertEquals("Профсоюзная улица, 45", send(editor).get(6));
        // Coordinates are stored longitude first, so at[1] is latitude and at[0] longitude. Each
        // is checked to 1e-4.
        float[] at = AppServices.getDriverData().orderList.findById(orderId).route.route.get(6).point.point.coordinates;
        assertEquals(55.66, at[1], 1e-4);
        assertEquals(37.55, at[0], 1e-4);
    }
}
