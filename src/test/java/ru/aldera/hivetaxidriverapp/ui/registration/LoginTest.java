/*
 * Tests phone login and sign-up from the start screen. login() opens ActivityStart, lets a second
 * of app time pass, taps input and then either the login or the register button, and returns the
 * next activity. Phones are typed as ten digits; server.lastCode reads the SMS code sent to the
 * same number with "+7" in front. One test goes from phone to code to the work screen. The other
 * covers local and server refusals, going back to the start, and asking for the code by a call.
 */
package ru.aldera.hivetaxidriverapp.ui.registration;

import android.app.Activity;

import com.hivetaxi.driver.kaptanist.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import dispatch.DispatchServer;
import ru.aldera.hivetaxidriverapp.ActivityStart;
import ru.aldera.hivetaxidriverapp.AppServices;
import ru.aldera.hivetaxidriverapp.Phone;
import ru.aldera.hivetaxidriverapp.ui.ActivityWork;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static ru.aldera.hivetaxidriverapp.ui.registration.Screen.*;

/** Phone login: the start's "log in by phone", the SMS code, and the session that follows. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /**
     * Made per test in setUp and stopped in tearDown after the socket client closes.
     */
    private DispatchServer server;

    @Before
    public void setUp() throws Exception {
        server = Phone.startServer();
    }

    @After
    public void tearDown() {
        AppServices.getWsClient().close();
        server.stop();
    }

    /**
     * mode true taps the login button, false the register button; Phone.follow gives the activity
     * shown 500 ms later.
     */
    private Activity login(boolean mode) {
        Activity start = Phone.launch(ActivityStart.class);
        Phone.passTime(1000);
        tap(start, R.id.preparing_input);
        tap(start, mode ? R.id.preparing_login : R.id.preparing_register);
        return Phone.follow(start, 500);
    }

    @Test
    public void theDriverLogsInByPhoneAndSmsCodeAndWorks() throws Exception {
        final Activity a = login(true);
        assertEquals(ActivityLogin.class, a.getClass());
        type(a, R.id.login_phone_code, "9001234567");
        tap(a, R.id.login_next);
        assertTrue(until(() -> shown(a, R.id.login_resend_row)));
        // The same field takes the code: "9001234567" typed earlier is looked up as
        // "+79001234567".
        type(a, R.id.login_phone_code, server.lastCode("+79001234567"));
        tap(a, R.id.login_next);
        Activity work = Phone.follow(a, 3000);
        assertEquals(ActivityWork.class, work.getClass());
        // Worker 501 is the driver the server ties to this phone.
        assertTrue(until(() -> AppServices.getDriverData().driverId == 501));
    }

    @Test
    public void wrongPhonesAndCodesAreRefusedAndACallCanBeAsked() throws Exception {
        final Activity a = login(true);
        // Six digits fail the local phone check, so the dialog is read without waiting.
        type(a, R.id.login_phone_code, "900123");
        tap(a, R.id.login_next);
        assertEquals(a.getString(R.string.error_phone), dialog());
        type(a, R.id.login_phone_code, "9110000000");
        tap(a, R.id.login_next);
        // A well-formed but unknown phone is refused by the server.
        assertTrue(until(() -> a.getString(R.string.login_rejected_unknown).equals(dialog())));

        type(a, R.id.login_phone_code, "9001234567");
        tap(a, R.id.login_next);
        assertTrue(until(() -> shown(a, R.id.login_resend_row)));
        // Picks a code sure to differ from the one sent: "1111" if the sent code is "0000",
        // otherwise "0000".
        type(a, R.id.login_phone_code, "0000".equals(server.lastCode("+79001234567")) ? "1111" : "0000");
        tap(a, R.id.login_next);
        assertTrue(until(() -> "Неверный код".equals(dialog())));

        // sign-up: a phone already registered is refused; a new one may ask for its code by a call
        tap(a, R.id.login_phone_info);
        // Back from the login screen returns to the start, where sign-up is then chosen.
        tap(a, R.id.login_back);
        final Activity b = Phone.follow(a, 500);
        Phone.passTime(1000);
        tap(b, R.id.preparing_input);
        tap(b, R.id.preparing_register);
        final Activity c = Phone.follow(b, 500);
        type(c, R.id.login_phone_code, "9001234567");
        tap(c, R.id.login_next);
        // Sign-up refuses a phone that is already registered.
        assertTrue(until(() -> c.getString(R.string.login_rejected_taken).equals(dialog())));
        type(c, R.id.login_phone_code, "9112223344");
        tap(c, R.id.login_next);
        assertTrue(until(() -> shown(c, R.id.login_resend_row)));
        tap(c, R.id.login_call);
        assertTrue(until(() -> shown(c, R.id.login_call_info)));
        // The server's SMS log ends with the call request for the new number.
        assertTrue(server.sms().get(server.sms().size() - 1).contains("+79112223344: Звонок"));
    }
}
