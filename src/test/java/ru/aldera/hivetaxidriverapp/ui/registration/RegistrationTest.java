/*
 * Tests the three-step registration wizard: personal data, the car, then the phone and its SMS
 * code. stepOne fills the names, picks a birth date in the dialog and the residence, then waits
 * for step two. stepTwo picks a plate mask, types the plate on the custom KeyboardView by touch,
 * and picks brand, model, year, colour and body from dictionary lists. The first test runs the
 * whole wizard into the work screen and checks that the saved "regstate" state is cleared. The
 * second checks field errors, then destroys the activity mid-wizard and shows that a new start
 * resumes at step two. It also covers phone and code refusals, re-request and call buttons, and
 * going back through the steps.
 */
package ru.aldera.hivetaxidriverapp.ui.registration;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.hivetaxi.driver.kaptanist.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import dispatch.DispatchServer;
import ru.aldera.hivetaxidriverapp.ActivityStart;
import ru.aldera.hivetaxidriverapp.AppServices;
import ru.aldera.hivetaxidriverapp.Phone;
import ru.aldera.hivetaxidriverapp.ui.ActivityWork;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static ru.aldera.hivetaxidriverapp.ui.registration.Screen.*;

/** The registration wizard: personal data, the car, the phone and its SMS code. */
@RunWith(RobolectricTestRunner.class)
public class RegistrationTest {

    /**
     * Made per test in setUp and stopped in tearDown.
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

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void stepOne(final Activity a) throws Exception {
        type(a, R.id.reg_last_name, "Петров");
        type(a, R.id.reg_first_name, "Пётр");
        type(a, R.id.reg_middle_name, "Петрович");
        tap(a, R.id.reg_calendar);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from zero, so 4 is May and the field shows "15.05.1990".
        picker.updateDate(1990, 4, 15);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(until(() -> "15.05.1990".equals(text(a, R.id.reg_calendar))));
        type(a, R.id.reg_residence, "Москва");
        tap(a, R.id.send_step_one_button);
        // The plate mask field of step two showing means step one was accepted.
        assertTrue(until(() -> shown(a, R.id.reg_car_number_mask)));
    }

    /** A key of the plate keyboard, touched where it is drawn. */
    private static void key(Activity a, String label) {
        // Keys are found by label and touched at their centre: x = left padding + k.x + width / 2.
        // For example, with padding 0, k.x 100 and width 60, the touch lands at x 130.
        KeyboardView view = (KeyboardView) a.findViewById(R.id.reg_keyboard);
        for (Keyboard.Key k : view.getKeyboard().getKeys()) {
            if (!label.equals(String.valueOf(k.label))) continue;
            float x = view.getPaddingLeft() + k.x + k.width / 2f, y = view.getPaddingTop() + k.y + k.height / 2f;
            // Down and up share the down time t, and the up comes 50 ms later, like a short tap.
            long t = SystemClock.uptimeMillis();
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
            return;
        }
        // No key carries that label, so the label itself is the failure message.
        throw new AssertionError(label);
    }

    /** Opens a dictionary field and taps the item of that name. */
    private static void pick(final Activity a, int field, String name) throws Exception {
        tap(a, field);
        // Waits until the search list is shown and has at least one laid-out row.
        assertTrue(until(() -> shown(a, R.id.reg_list_search) && ((ListView) a.findViewById(R.id.reg_list_search)).getChildCount() > 0));
        ListView list = (ListView) a.findViewById(R.id.reg_list_search);
        // Only rows already laid out as child views are searched; the child index serves as both
        // position and id.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (name.equals(((TextView) list.getChildAt(i)).getText().toString())) list.performItemClick(list.getChildAt(i), i, i);
        }
        // The pick counts once the field shows the chosen name.
        assertTrue(until(() -> name.equals(text(a, field))));
    }

    private static void stepTwo(Activity a) throws Exception {
        tap(a, R.id.reg_car_number_mask);
        ((LinearLayout) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.mask_cont)).getChildAt(0).performClick();
        Phone.follow(a, 200);
        tap(a, R.id.reg_car_number);
        assertTrue(shown(a, R.id.reg_keyboard));
        // These keys end with OK, and the field formats them as "А 123 ВС 77".
        for (String k : new String[]{"А", "1", "2", "3", "В", "С", "7", "7", "OK"}) key(a, k);
        assertEquals("А 123 ВС 77", text(a, R.id.reg_car_number));
        pick(a, R.id.reg_car_brand, "Kia");
        pick(a, R.id.reg_car_model, "Rio");
        ((Spinner) a.findViewById(R.id.reg_car_year)).setSelection(3);
        pick(a, R.id.reg_car_color, "белый");
        pick(a, R.id.reg_car_body, "седан");
        tap(a, R.id.send_step_two_button);
        Phone.follow(a, 200);
    }

    @Test
    public void aNewDriverRegistersHimselfAndHisCarAndWorks() throws Exception {
        Activity start = Phone.launch(ActivityStart.class);
        Phone.passTime(1000);
        tap(start, R.id.preparing_reg);
        final Activity a = Phone.follow(start, 500);
        assertEquals(ActivityRegistration.class, a.getClass());
        stepOne(a);
        stepTwo(a);
        type(a, R.id.reg_step_three_phone, "9005554433");
        tap(a, R.id.send_step_three_button);
        assertTrue(until(() -> shown(a, R.id.edit_step_tree_code)));
        // The typed ten digits are shown formatted as "+7 (900) 555-4433".
        assertEquals("+7 (900) 555-4433", text(a, R.id.reg_step_tree_phone_info));
        type(a, R.id.edit_step_tree_code, server.lastCode("+79005554433"));
        tap(a, R.id.send_step_tree_code);
        assertEquals(ActivityWork.class, Phone.follow(a, 3000).getClass());
        // A finished registration leaves a secret in the config.
        assertNotNull(AppServices.getConfig().getSecret());
        assertTrue(server.sms().get(server.sms().size() - 1).contains("Ваш позывной"));
        // Completing the wizard removes the saved wizard state.
        assertNull(a.getSharedPreferences("regstate", 0).getString("state", null));
    }

    @Test
    public void formChecksAndTheSmsCodeRulesAndTheStateKeptOnLeaving() throws Exception {
        // The controller is kept so the activity can be paused, stopped and destroyed later, as
        // when the app is left.
        ActivityController<ActivityRegistration> left = Robolectric.buildActivity(ActivityRegistration.class).setup();
        final Activity a = left.get();
        // With every field empty, the last name is the field that gets the error.
        tap(a, R.id.send_step_one_button);
        assertEquals(a.getString(R.string.error_last_name), ((TextView) a.findViewById(R.id.reg_last_name)).getError());
        stepOne(a);
        tap(a, R.id.send_step_two_button);
        assertNotNull(((TextView) a.findViewById(R.id.reg_car_number)).getError());
        assertNotNull(((TextView) a.findViewById(R.id.reg_car_color)).getError());
        // The model list needs a brand first; without one only a toast appears.
        tap(a, R.id.reg_car_model);
        assertEquals(a.getString(R.string.reg_select_brand), toast());

        // the driver leaves the app on step 2 and starts it again
        left.pause().stop().destroy();
        final Activity b = Phone.launch(ActivityStart.class);
        assertEquals(ActivityRegistration.class, b.getClass());
        assertTrue(shown(b, R.id.reg_car_number_mask));
        stepTwo(b);
        type(b, R.id.reg_step_three_phone, "900555");
        tap(b, R.id.send_step_three_button);
        // Six digits fail the local phone check on the field itself.
        assertEquals(b.getString(R.string.error_phone), ((TextView) b.findViewById(R.id.reg_step_three_phone)).getError());
        type(b, R.id.reg_step_three_phone, "9001234567");
        tap(b, R.id.send_step_three_button);
        // A phone already registered is refused by the server.
        assertTrue(until(() -> "Телефон уже зарегистрирован".equals(toast())));
        type(b, R.id.reg_step_three_phone, "9005554433");
        tap(b, R.id.send_step_three_button);
        assertTrue(until(() -> shown(b, R.id.edit_step_tree_code)));

        // A two-digit code is refused locally with error_code before any server call.
        type(b, R.id.edit_step_tree_code, "12");
        tap(b, R.id.send_step_tree_code);
        assertEquals(b.getString(R.string.error_code), toast());
        // Picks a code sure to differ from the one sent, as in the login test.
        type(b, R.id.edit_step_tree_code, "0000".equals(server.lastCode("+79005554433")) ? "1111" : "0000");
        tap(b, R.id.send_step_tree_code);
        assertTrue(until(() -> "Неверный код".equals(toast())));
        tap(b, R.id.reg_error_sms);
        int sent = server.sms().size();
        // The error block's left button re-requests the SMS and its right button asks for a call.
        // Together they add two log entries, and the second one is the call.
        tap(b, R.id.reg_block_error_left);
        assertTrue(until(() -> b.getString(R.string.rerequest).equals(toast())));
        tap(b, R.id.reg_block_error_right);
        assertTrue(until(() -> b.getString(R.string.requested_call_info).equals(toast())));
        assertTrue(server.sms().size() == sent + 2 && server.sms().get(sent + 1).contains("Звонок"));
        // back from the code goes to the phone, and on to the car
        tap(b, R.id.reg_toolbar_back);
        Phone.follow(b, 200);
        tap(b, R.id.reg_toolbar_back);
        Phone.follow(b, 200);
        assertEquals("Kia", text(b, R.id.reg_car_brand));
    }
}
