/*
 * Checks the money screen's balance transfer against a local dispatch server, from choosing an
 * amount through the confirmation code to the finish screen and back home. Each test starts at
 * step one through stepOne and drives the screens by clicking views and polling until the expected
 * fragment is on top. Helpers called without a class name (openMoney, tapHeader, until, top, text,
 * shutDown) come from the MoneyPhone wildcard import. The server supplies the code it sent and the
 * driver's balance, so each outcome is checked on both sides.
 */
package ru.aldera.hivetaxidriverapp.ui.transfer;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;

import com.hivetaxi.driver.kaptanist.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import dispatch.DispatchServer;
import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.Phone;
import ru.aldera.hivetaxidriverapp.ui.FHome;
import ru.aldera.hivetaxidriverapp.ui.crash.ACrashBox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ru.aldera.hivetaxidriverapp.ui.money.MoneyPhone.*;

/** Balance transfer from the money screen: amount, confirmation code, finish, not enough balance. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class TransferTest {

    /**
     * Number the server sends the confirmation code to; lastCode looks up the code by this number.
     */
    private static final String PHONE = "+79001234567";

    private DispatchServer server;

    @Before
    public void setUp() throws Exception {
        server = Phone.startServer();
    }

    @After
    public void tearDown() {
        // App side is shut down before the server is stopped.
        shutDown();
        server.stop();
    }

    private static EditText field(FragmentActivity a, int id) {
        return (EditText) a.findViewById(id);
    }

    /**
     * Opens the money screen and taps the transfer header, then fails unless the first transfer
     * step reaches the top within 5 seconds.
     */
    private static FragmentActivity stepOne() throws Exception {
        FragmentActivity a = openMoney();
        tapHeader(a, R.id.money_list_header_transfer_balance);
        assertTrue(until(() -> top(a) instanceof TransferMoneyStepOne, 5000));
        return a;
    }

    @Test
    public void theWholeBalanceIsTransferredWithTheSmsCode() throws Exception {
        FragmentActivity a = stepOne();
        assertEquals("Баланс: 1520.50", text(a.getWindow().getDecorView(), R.id.transfer_balance));
        // the whole balance is offered in whole units, not rounded above it
        assertEquals("1520", field(a, R.id.transfer_sum).getText().toString());
        a.findViewById(R.id.transfer_next).performClick();
        assertTrue(until(() -> top(a) instanceof TransferMoneyStepTwo, 10000));
        assertEquals("Сумма: 1520.00", text(top(a).getView(), R.id.transfer_sum_value));

        field(a, R.id.transfer_code).setText(server.lastCode(PHONE));
        a.findViewById(R.id.transfer_confirm).performClick();
        assertTrue(until(() -> top(a) instanceof TransferMoneyFinish, 10000));
        // 1520.50 minus the 1520 transferred leaves 0.50 on the server.
        assertEquals(0.5, server.balance(server.driverId()), 0.001);
        a.findViewById(R.id.transfer_home).performClick();
        assertTrue(until(() -> top(a) instanceof FHome, 5000));
    }

    @Test
    public void notEnoughBalanceAndAWrongCode() throws Exception {
        FragmentActivity a = stepOne();
        field(a, R.id.transfer_sum).setText("");
        a.findViewById(R.id.transfer_next).performClick();
        // An empty amount is refused on the spot with a field error and no step change, so no wait
        // is needed.
        assertEquals("Укажите сумму", String.valueOf(field(a, R.id.transfer_sum).getError()));
        field(a, R.id.transfer_sum).setText("2000");
        a.findViewById(R.id.transfer_next).performClick();
        // 2000 is above the balance of 1520.50, so the flow goes to the error screen instead of
        // step two.
        assertTrue(until(() -> top(a) instanceof TransferMoneyErrorBalanse, 5000));
        assertEquals("Недостаточно средств: сумма 2000.00, баланс 1520.50", text(top(a).getView(), R.id.transfer_error_text));
        // No SMS goes out for an amount the balance cannot cover.
        assertTrue(server.sms().isEmpty());
        a.findViewById(R.id.transfer_back).performClick();
        assertTrue(until(() -> top(a) instanceof TransferMoneyStepOne, 5000));
        // Going back keeps the amount the driver typed.
        assertEquals("2000", field(a, R.id.transfer_sum).getText().toString());

        field(a, R.id.transfer_sum).setText("300");
        a.findViewById(R.id.transfer_next).performClick();
        assertTrue(until(() -> top(a) instanceof TransferMoneyStepTwo, 10000));
        // no code: the field asks for it and nothing is sent
        a.findViewById(R.id.transfer_confirm).performClick();
        assertEquals("Введите код полностью", String.valueOf(field(a, R.id.transfer_code).getError()));
        // a wrong code is refused by the server and shown as its error; the step stays
        String code = server.lastCode(PHONE);
        // Uses a code that differs from the real one: "1111" if the real code is "0000", otherwise
        // "0000".
        field(a, R.id.transfer_code).setText(code.equals("0000") ? "1111" : "0000");
        a.findViewById(R.id.transfer_confirm).performClick();
        // Each poll takes one intent off the app's started-activity queue and passes once an
        // ACrashBox start is seen.
        assertTrue(until(() -> {
            Intent next = shadowOf(App.instance).getNextStartedActivity();
            return next != null && next.getComponent().getClassName().equals(ACrashBox.class.getName());
        }, 10000));
        assertTrue(top(a) instanceof TransferMoneyStepTwo);
        // The wrong code must not have moved money: 1520.50 minus 300 would be 1220.50.
        assertNotEquals(1220.5, server.balance(server.driverId()), 0.001);
        field(a, R.id.transfer_code).setText(code);
        a.findViewById(R.id.transfer_confirm).performClick();
        assertTrue(until(() -> top(a) instanceof TransferMoneyFinish, 10000));
        // The correct code then completes the transfer: 1520.50 - 300 = 1220.50.
        assertEquals(1220.5, server.balance(server.driverId()), 0.001);
    }
}
