/*
 * Tests the taximeter's navigation button and the route map under Robolectric against a
 * DispatchServer started and signed into per test. Each test launches the app, feeds a GPS fix
 * through the shadow LocationManager, has the server assign order 1001 so the taximeter opens, and
 * then opens the navigation dialog. Navigator apps are faked by installing packages with matching
 * intent filters into the shadow PackageManager. Launches are read back from the started-activity
 * queue, one intent per call. The map test also checks the distances and times shown and the tile
 * source of the map.
 */
package ru.aldera.hivetaxidriverapp.ui.navi;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.hivetaxi.driver.kaptanist.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;

import dispatch.DispatchServer;
import ru.aldera.hivetaxidriverapp.ActivityStart;
import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.AppServices;
import ru.aldera.hivetaxidriverapp.Phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Navigators and the route map, from the running taximeter's navigation button. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NaviTest {

    /** Арбат, 10's latitude as the launchers write it (floats, some widened to double). */
    private static final String ARBAT = "55.751";
    private DispatchServer server;

    @Before
    public void setUp() throws Exception {
        // Started before signing in, since signing in talks to this server.
        server = Phone.startServer();
        Phone.signIn();
    }

    @After
    public void tearDown() {
        // Stops the app's services before the server, as the money tests do.
        App.instance.stopServices();
        server.stop();
    }

    private static void fix() {
        // A 5 m fix at the given point, delivered to the app's location listeners by the shadow
        // LocationManager.
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(55.757);
        fix.setLongitude(37.613);
        fix.setAccuracy(5);
        shadowOf((LocationManager) App.instance.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
    }

    /** Order 1001 (Тверская, 1 to Арбат, 10) given to the driver riding: the taximeter opens. */
    private Activity taximeter(Activity work) throws Exception {
        // Assigns the order to this driver with status 4. The taximeter's navigation button
        // appearing is the sign it took effect.
        server.assignOrder(1001, server.driverId(), 4);
        assertTrue(Phone.waitFor(() -> work.findViewById(R.id.tt_button_navi) != null, 10000));
        return work;
    }

    /** The navigation button's dialog: its rows. */
    private static ViewGroup naviDialog(Activity work, String shot) throws Exception {
        // Fixed 300 ms pauses, since the condition never holds: one lets the taximeter settle
        // before the tap, the other lets the dialog show after it.
        Phone.waitFor(() -> false, 300);
        work.findViewById(R.id.tt_button_navi).performClick();
        Phone.waitFor(() -> false, 300);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (shot != null) {
            View root = dialog.getWindow().getDecorView();
            // Measured at an exact 640 px width with free height, laid out, and drawn into an ARGB
            // bitmap, since a dialog window is never laid out otherwise.
            root.measure(View.MeasureSpec.makeMeasureSpec(640, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            root.layout(0, 0, 640, root.getMeasuredHeight());
            Bitmap bitmap = Bitmap.createBitmap(640, root.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream(shot)) {
                // PNG is lossless, so the quality of 100 has no effect.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        // The rows are this container's children.
        return (ViewGroup) dialog.findViewById(R.id.navi_list_item);
    }

    private static String rowText(ViewGroup rows, int i) {
        return ((TextView) rows.getChildAt(i).findViewById(R.id.adress_value)).getText().toString();
    }

    private static Intent next() {
        // Each call removes the intent it returns, so two calls in a row return two different
        // launches.
        return shadowOf(App.instance).getNextStartedActivity();
    }

    /** The phone gets the app, with one activity taking the given actions (and schemes). */
    private static void install(String pkg, String action, String scheme) throws Exception {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        shadowOf(App.instance.getPackageManager()).installPackage(info);
        ComponentName main = new ComponentName(pkg, pkg + ".Main");
        shadowOf(App.instance.getPackageManager()).addActivityIfNotPresent(main);
        // CATEGORY_DEFAULT is needed because implicit activity starts are resolved only against
        // filters that carry it.
        IntentFilter filter = new IntentFilter(action);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        // A filter with a scheme matches only intents whose data uses that scheme.
        if (scheme != null) filter.addDataScheme(scheme);
        shadowOf(App.instance.getPackageManager()).addIntentFilterForActivity(main, filter);
    }

    @Test
    public void theChoiceDialogLaunchesTheNavigatorWithThePointOrItsStorePage() throws Exception {
        Activity work = Phone.launch(ActivityStart.class);
        fix();
        ViewGroup rows = naviDialog(taximeter(work), "target/navi-dialog.png");
        // Three rows: row 1 is the destination, row 2 the map.
        assertEquals(3, rows.getChildCount());
        assertTrue(rowText(rows, 1).contains("Арбат, 10"));
        assertEquals("Маршрут на карте", rowText(rows, 2));

        // Yandex.Navi (the default) is not on the phone: its store page
        rows.getChildAt(1).performClick();
        // A navigator that is not installed is replaced by a market link to its package.
        assertEquals("market://details?id=ru.yandex.yandexnavi", next().getDataString());

        install("ru.yandex.yandexnavi", "ru.yandex.yandexnavi.action.BUILD_ROUTE_ON_MAP", null);
        // A fresh dialog is opened, because the old one's rows date from before the install.
        naviDialog(work, null).getChildAt(1).performClick();
        // the route, then the point (the phone hands back the latest first)
        Intent point = next();
        assertEquals("ru.yandex.yandexnavi.action.SHOW_POINT_ON_MAP", point.getAction());
        assertTrue(point.getStringExtra("desc").contains("Арбат, 10"));
        Intent route = next();
        assertEquals("ru.yandex.yandexnavi.action.BUILD_ROUTE_ON_MAP", route.getAction());
        // Compared within 1e-4, so 55.7515 accepts the destination's coordinate even after it
        // passes through a float.
        assertEquals(55.7515, route.getDoubleExtra("lat_to", 0), 1e-4);
        assertEquals(37.596, route.getDoubleExtra("lon_to", 0), 1e-4);
    }

    @Test
    public void eachChosenNavigatorGetsThePointAndCityGuideAlsoTheWholeRoute() throws Exception {
        Activity work = Phone.launch(ActivityStart.class);
        fix();
        taximeter(work);
        // the navigator as the settings screen stores it: its index in navilistId
        String[] expected = {
                "1", "com.navitel", "google.navigation:ll=" + ARBAT,
                "2", "com.waze", "waze://?ll=" + ARBAT,
                "6", "net.osmand", "osmand.api://navigate?",
                "7", "com.google.android.apps.maps", "google.navigation:q=" + ARBAT};
        // Each triple is the stored setting index, the package, and the prefix its intent's data
        // must start with.
        for (int i = 0; i < expected.length; i += 3) {
            // The scheme is the text before the first ':'; for "google.navigation:ll=55.751" it is
            // "google.navigation".
            install(expected[i + 1], Intent.ACTION_VIEW, expected[i + 2].substring(0, expected[i + 2].indexOf(':')));
            AppServices.getSettings().setNaviVersion(Integer.parseInt(expected[i]));
            naviDialog(work, null).getChildAt(1).performClick();
            Intent launched = next();
            assertTrue(expected[i + 2] + " / " + launched, launched.getDataString().startsWith(expected[i + 2]));
        }
        // CityGuide: a row per point, the whole route, the map
        install("cityguide.probki.net", Intent.ACTION_SEND, null);
        // Setting index 5 selects the navigator that also gets a row for the whole route.
        AppServices.getSettings().setNaviVersion(5);
        ViewGroup rows = naviDialog(work, "target/navi-dialog-route.png");
        // Four rows: the extra row sends the whole route.
        assertEquals(4, rows.getChildCount());
        rows.getChildAt(1).performClick();
        // The point row starts a one-point route to the destination.
        assertTrue(next().getStringExtra(Intent.EXTRA_TEXT).startsWith("cgcmd setroute 1 " + ARBAT));
        naviDialog(work, null).getChildAt(2).performClick();
        // Row 2 starts a two-point route.
        assertTrue(next().getStringExtra(Intent.EXTRA_TEXT).startsWith("cgcmd setroute 2 55.7577"));
    }

    @Test
    public void theRouteMapWaitsForAFixThenShowsKmAndMinutesOnOsmTiles() throws Exception {
        // OSM as the settings screen stores that choice
        AppServices.getSettings().setIntPref("def_maps", 1);
        Activity work = Phone.launch(ActivityStart.class);

        ViewGroup rows = naviDialog(taximeter(work), null);
        // The last row is always the map, whichever navigator is set.
        rows.getChildAt(rows.getChildCount() - 1).performClick();
        // Waits up to 1.5 s for the activity the tap started.
        Activity map = Phone.follow(work, 1500);
        assertEquals(MapsActivity.class, map.getClass());
        // no fix yet: the map stays open and waits
        assertFalse(map.isFinishing());
        TextView kmStart = (TextView) map.findViewById(R.id.a_n_maps_km_start);
        assertEquals("--", kmStart.getText().toString());

        fix();
        assertTrue(Phone.waitFor(() -> !"--".equals(kmStart.getText().toString()), 5000));
        Phone.shot(map, "target/route-map.png");
        // straight lines from the server replacement: 82 m to Тверская, 1, then 1289 m to Арбат, 10 at 30 km/h
        assertEquals("0.1 км", kmStart.getText().toString());
        assertEquals("00:00", ((TextView) map.findViewById(R.id.a_n_maps_time_start)).getText().toString());
        assertEquals("1.3 км", ((TextView) map.findViewById(R.id.a_n_maps_km_route)).getText().toString());
        // 1289 m at 30 km/h is about 2.6 minutes, so the minutes are truncated, not rounded up.
        assertEquals("2 мин", ((TextView) map.findViewById(R.id.a_n_maps_time_route)).getText().toString());

        // A one-element array, because the async callback cannot assign a local variable.
        GoogleMap[] google = new GoogleMap[1];
        ((SupportMapFragment) ((android.support.v7.app.AppCompatActivity) map).getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(m -> google[0] = m);
        assertTrue(Phone.waitFor(() -> google[0] != null, 2000));
        // MAP_TYPE_NONE hides the base map, so only the tile overlay draws.
        assertEquals(GoogleMap.MAP_TYPE_NONE, google[0].getMapType());
        // The tile provider orders the URL as zoom, x, y: arguments (3, 5, 17) give 17/3/5.
        assertEquals("https://tile.openstreetmap.org/17/3/5.png",
                ((OsmTileProvider) google[0].getTileOverlays().get(0).getTileProvider()).getTileUrl(3, 5, 17).toString());
        // a marker per point and the car
        assertEquals(3, google[0].getMarkers().size());
    }
}
