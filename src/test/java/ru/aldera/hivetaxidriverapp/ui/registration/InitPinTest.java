/*
 * Tests sign-in on a car's device, where the driver gives a callsign and then a PIN. setUp starts
 * the dispatch server replacement, stops services left from an earlier test, signs the device in
 * and sets the config's other mode to "car". pinScreen then opens the start activity, which must
 * land on ActivityInitPin, waits for the car card and a ready socket, and sends the callsign. From
 * there each test either enters the PIN and reaches the work screen, or walks through the error
 * dialogs for bad callsigns and PINs. tearDown closes the socket client before stopping the
 * server.
 */
package ru.aldera.hivetaxidriverapp.ui.registration;

import android.app.Activity;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.hivetaxi.driver.kaptanist.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import dispatch.DispatchServer;
import ru.aldera.hivetaxidriverapp.ActivityStart;
import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.AppServices;
import ru.aldera.hivetaxidriverapp.Phone;
import ru.aldera.hivetaxidriverapp.network.WSConnector;
import ru.aldera.hivetaxidriverapp.ui.ActivityWork;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static ru.aldera.hivetaxidriverapp.ui.registration.Screen.*;

/** A car's device: the driver gives his callsign and PIN, the signed session logs him in. */
@RunWith(RobolectricTestRunner.class)
public class InitPinTest {

    /**
     * A fresh server per test, made in setUp and stopped in tearDown.
     */
    private DispatchServer server;

    @Before
    public void setUp() throws Exception {
        server = Phone.startServer();
        App.instance.stopServices(); // a new process: services left by an earlier test stop
        Phone.signIn();
        // With the other mode set to "car", pinScreen expects ActivityStart to open
        // ActivityInitPin rather than another start screen.
        AppServices.getConfig().setOther("car");
    }

    @After
    public void tearDown() {
        // The socket client is closed first so it is not left talking to a stopped server.
        AppServices.getWsClient().close();
        server.stop();
    }

    /**
     * Shared opening of both tests: it returns the PIN screen with the callsign already sent and
     * the progress frame up.
     */
    private Activity pinScreen(String callsign) throws Exception {
        final Activity a = Phone.launch(ActivityStart.class);
        assertEquals(ActivityInitPin.class, a.getClass());
        Phone.waitFor(() -> { System.out.println("DBG [" + text(a, R.id.fvc_brand_name_and_model_name) + "] ws=" + AppServices.getWsClient().connectionState + " " + dialog()); return false; }, 3000);
        // Both must hold within 15 s: the brand and model filled in from the server, and the
        // socket in STATE_READY.
        assertTrue(Phone.waitFor(() -> "Kia Rio".equals(text(a, R.id.fvc_brand_name_and_model_name))
                && AppServices.getWsClient().connectionState == WSConnector.STATE_READY, 15000));
        assertEquals("А 123 ВС 77", text(a, R.id.fvc_regnum_value));
        type(a, R.id.callsign_value, callsign);
        tap(a, R.id.send_fv_pin);
        // the signed find-driver call is on its way
        assertTrue(shown(a, R.id.ap_progress_frame));
        return a;
    }

    private static String text(Activity a, int id) {
        return ((android.widget.TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * The PIN is submitted through the field's IME_ACTION_DONE editor action, not through a
     * button.
     */
    private static void pin(Activity a, String pin) {
        EditText field = (EditText) a.findViewById(R.id.pin_value);
        field.setText(pin);
        field.onEditorAction(EditorInfo.IME_ACTION_DONE);
    }

    @Test
    public void theDriversCallsignAndPinLogHimInOnTheCar() throws Exception {
        final Activity a = pinScreen("77");
        assertTrue(until(() -> shown(a, R.id.pin_value)));
        // Callsign "77" is known to the server, which stores worker 501 as the one the device
        // works on behalf of.
        assertEquals(501, AppServices.getConfig().getOnBehalfWorkerId());
        assertTrue(!shown(a, R.id.ap_progress_frame));
        pin(a, "1234");
        assertTrue(shown(a, R.id.ap_progress_frame));
        assertEquals(ActivityWork.class, Phone.follow(a, 3000).getClass());
    }

    @Test
    public void wrongCallsignsAndPinsAreShown() throws Exception {
        // Callsign "99" is unknown, so the server's refusal shows as the error_callsign_value
        // dialog.
        final Activity a = pinScreen("99");
        assertTrue(until(() -> a.getString(R.string.error_callsign_value).equals(dialog())));
        assertTrue(!shown(a, R.id.ap_progress_frame));
        // An empty callsign is refused on the screen itself, so the dialog is read at once without
        // waiting.
        type(a, R.id.callsign_value, "");
        tap(a, R.id.send_fv_pin);
        assertEquals(a.getString(R.string.error_empty_pin), dialog());

        type(a, R.id.callsign_value, "77");
        tap(a, R.id.send_fv_pin);
        assertTrue(until(() -> shown(a, R.id.pin_value)));
        // A two-digit PIN fails the length check locally and gives error_lengh_pin immediately.
        pin(a, "12");
        assertEquals(a.getString(R.string.error_lengh_pin), dialog());
        // A PIN of the right length but wrong value goes to the server. Its message is shown, the
        // progress frame hides, and the PIN field stays.
        pin(a, "4321");
        assertTrue(until(() -> "Неверный PIN-код".equals(dialog())));
        assertTrue(!shown(a, R.id.ap_progress_frame));
        assertTrue(shown(a, R.id.pin_value));

        // the update notice this screen shows for a refused version has no work screen behind it:
        // its store button leaves the notice up
        ((ActivityInitPin) a).showVersionScreen();
        assertTrue(until(() -> shown(a, R.id.alarm_newversion_openmarket)));
        tap(a, R.id.alarm_newversion_openmarket);
        assertTrue(shown(a, R.id.alarm_newversion_openmarket));
    }
}
