/*
 * Tests of the organisation code screen, using the type, tap, shown, until and dialog helpers of
 * Screen. A valid code must bring the organisation's servers from the dispatch server replacement,
 * save them and go on to registration. A short code must be refused on the spot, and a wrong one
 * by the server. The static central host list is saved and restored around each test.
 */
package ru.aldera.hivetaxidriverapp.ui;

import android.app.Activity;
import android.widget.EditText;

import com.hivetaxi.driver.kaptanist.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import dispatch.DispatchServer;
import ru.aldera.hivetaxidriverapp.AppConfig;
import ru.aldera.hivetaxidriverapp.AppServices;
import ru.aldera.hivetaxidriverapp.Phone;
import ru.aldera.hivetaxidriverapp.ui.registration.ActivityStartRegistration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static ru.aldera.hivetaxidriverapp.ui.registration.Screen.*;

/** The organisation code screen: a code gives the organisation's servers. */
@RunWith(RobolectricTestRunner.class)
public class OrgCodeTest {

    private DispatchServer server;
    /**
     * Captured when the test object is built, so tearDown can undo the empty list the first test
     * sets.
     */
    private final String[] hosts = AppConfig.centralHosts;

    @Before
    public void setUp() throws Exception {
        server = Phone.startServer();
    }

    @After
    public void tearDown() {
        AppConfig.centralHosts = hosts;
        server.stop();
    }

    @Test
    public void theOrganisationsCodeBringsItsServersAndTheStart() throws Exception {
        AppConfig.centralHosts = new String[0]; // the list can come from the code only
        Activity a = Phone.launch(ActivityStartHivetaxiDriverapp.class);
        type(a, R.id.pin_value, "1234");
        tap(a, R.id.send_pin);
        // Code 1234 is accepted; follow waits up to 3000 ms for the next activity.
        assertEquals(ActivityStartRegistration.class, Phone.follow(a, 3000).getClass());
        // The websocket URL is built from the returned host:port with the wss scheme and the
        // driver API path.
        assertEquals("wss://" + server.hostPort() + "/api/driver-app/1.0/websocket", AppServices.getServerList().getWebSocketUrl());
        assertEquals(Collections.singletonList(server.hostPort()), AppServices.getConfig().getLocalServers()); // kept for the next start
    }

    @Test
    public void aShortOrWrongCodeIsRefused() throws Exception {
        final Activity a = Phone.launch(ActivityStartHivetaxiDriverapp.class);
        final EditText code = (EditText) a.findViewById(R.id.pin_value);
        // Two digits fail the length check before any request, and the error is set on the field
        // itself.
        type(a, R.id.pin_value, "12");
        tap(a, R.id.send_pin);
        assertEquals(a.getString(R.string.error_lenght_code), String.valueOf(code.getError()));
        type(a, R.id.pin_value, "9999");
        tap(a, R.id.send_pin);
        // Four digits pass the length check, so the progress frame shows while the server is
        // asked.
        assertTrue(shown(a, R.id.ap_progress_frame));
        assertTrue(until(() -> a.getString(R.string.message_error_code).equals(dialog())));
        // After the refusal dialog the field is emptied and the progress hidden, and the activity
        // stays on this screen.
        assertEquals("", code.getText().toString());
        assertTrue(!shown(a, R.id.ap_progress_frame));
        assertEquals(ActivityStartHivetaxiDriverapp.class, Phone.follow(a, 200).getClass());
    }
}
