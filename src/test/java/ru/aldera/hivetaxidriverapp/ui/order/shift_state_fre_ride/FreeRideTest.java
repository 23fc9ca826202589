/*
 * A Robolectric test walks one free ride from the home screen against a local dispatch server,
 * started and signed into before the test and stopped after it. It simulates a GPS fix, opens the
 * ride once the taximeter button is enabled and a location is known, then switches a tariff
 * option. It checks that Ready refuses to close the ride without an address, and that the map
 * picker names the driver's position. The id aa_button_ready_adress serves as Ready on the options
 * panel, the picker and the ride itself, so which screen a click reaches depends on what is open
 * at that moment.
 */
package ru.aldera.hivetaxidriverapp.ui.order.shift_state_fre_ride;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hivetaxi.driver.kaptanist.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import dispatch.DispatchServer;
import ru.aldera.hivetaxidriverapp.ActivityStart;
import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.Phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The free ride, from the home screen's taximeter button. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FreeRideTest {

    private DispatchServer server;

    @Before
    public void setUp() throws Exception {
        server = Phone.startServer();
        Phone.signIn();
    }

    @After
    public void tearDown() {
        App.instance.stopServices();
        server.stop();
    }

    /**
     * Reads a TextView's text by id. A missing view or one that is not a TextView fails the test
     * with an exception.
     */
    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void fromHomeAClientTariffItsOptionsAndAnAddress() throws Exception {
        Activity work = Phone.launch(ActivityStart.class);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(55.757);
        fix.setLongitude(37.613);
        fix.setAccuracy(5);
        shadowOf((LocationManager) App.instance.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        View button = work.findViewById(R.id.home_cont_taximetr);
        // Both conditions are needed: the button can be enabled before the app has taken the
        // simulated fix.
        assertTrue(Phone.waitFor(() -> button.isEnabled() && App.instance.getLocationManager().lastLocation != null, 10000));
        button.performClick();
        Activity ride = Phone.follow(work, 1500);
        Phone.shot(ride, "target/free-ride-tariff.png");
        assertEquals("Эконом", text(ride, R.id.tariff_name));

        // the tariff's options: the two the driver may switch, by name
        ride.findViewById(R.id.tariff_options).performClick();
        Phone.waitFor(() -> false, 300);
        LinearLayout options = (LinearLayout) ride.findViewById(R.id.options_list);
        // The panel lists only the two switchable options.
        assertEquals(2, options.getChildCount());
        assertEquals("Детское кресло", ((TextView) options.getChildAt(0).findViewById(R.id.option_name)).getText().toString());
        Phone.shot(ride, "target/free-ride-options.png");
        options.getChildAt(0).findViewById(R.id.option_switcher).performClick();
        // This Ready closes the options panel and returns to the ride.
        ride.findViewById(R.id.aa_button_ready_adress).performClick();
        Phone.waitFor(() -> false, 300);
        // The summary names three options although the panel lists two.
        assertEquals("Детское кресло, Кондиционер, Некурящий салон", text(ride, R.id.free_ride_options));

        // no address yet: Ready says so and the ride stays open
        ride.findViewById(R.id.aa_button_ready_adress).performClick();
        // Pressed on the ride itself with no address, Ready only shows this toast.
        assertEquals("Адрес не определён", ShadowToast.getTextOfLatestToast());
        assertFalse(ride.isFinishing());

        // the map picker opens at the driver's position and names it
        ride.findViewById(R.id.free_ride_address).performClick();
        Phone.waitFor(() -> false, 300);
        // The picker opens on the driver's fix. Idling past one second lets it look that position
        // up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertTrue(Phone.waitFor(() -> text(ride, R.id.aa_adress_value).equals("ул. Тверская, 1"), 5000));
        // Ready in the picker carries the found address back into the ride's address field.
        ride.findViewById(R.id.aa_button_ready_adress).performClick();
        Phone.waitFor(() -> false, 300);
        assertEquals("ул. Тверская, 1", text(ride, R.id.free_ride_address));
        Phone.shot(ride, "target/free-ride-address.png");
        // With an address set, the same button finishes the ride screen.
        ride.findViewById(R.id.aa_button_ready_adress).performClick();
        assertTrue(ride.isFinishing());
    }
}
