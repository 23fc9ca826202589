/*
 * Drives the money screens from the app's start through the MoneyPhone helpers, against a
 * DispatchServer started per test. The first test seeds three payments and checks the report rows
 * under each filter tab, the details a row opens, and a later pager page. The other two take the
 * first payment method's flow: choosing a phone, typing an amount on the keypad and reaching the
 * success screen. They also cover a tap made before the credentials arrive, the keypad's limits
 * and a zero amount that the server refuses. Rows are read by their position in the report
 * ListView, where child 0 is the balance header and child 1 the filter bar.
 */
package ru.aldera.hivetaxidriverapp.ui.money;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.hivetaxi.driver.kaptanist.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import dispatch.DispatchServer;
import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.Phone;
import ru.aldera.hivetaxidriverapp.ui.crash.ACrashBox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ru.aldera.hivetaxidriverapp.ui.money.MoneyPhone.*;

/** Balance and payment report, payment methods and QIWI top-up, driven from the app's start. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MoneyTest {

    /**
     * Seeds the payments and confirms pending invoices, and is stopped after each test.
     */
    private DispatchServer server;

    @Before
    public void setUp() throws Exception {
        server = Phone.startServer();
    }

    @After
    public void tearDown() {
        // Idles the main looper and stops the app's services before the server goes. Their started
        // flag is static, so skipping this would leave the next test unable to connect.
        shutDown();
        server.stop();
    }

    /** The report rows' sums, as shown. */
    private static String rows(FragmentActivity a) {
        // ListView children are only the rows laid out on screen, so only visible payments are
        // read.
        ListView list = page(a).statMoneyList;
        StringBuilder out = new StringBuilder();
        // Starts at 2 to skip the header and the filter bar. The three seeded payments give
        // "-40.00 +500.00 -100.00".
        for (int i = 2; i < list.getChildCount(); i++) out.append(text(list.getChildAt(i), R.id.i_money_list_cost)).append(' ');
        return out.toString().trim();
    }

    private static void tapFilter(FragmentActivity a, int id) {
        // Child 1 is the filter bar holding the three tabs.
        page(a).statMoneyList.getChildAt(1).findViewById(id).performClick();
    }

    /** Taps report row i (0 = first payment) and waits until its comment opens with the text. */
    private static boolean opensWith(FragmentActivity a, int i, String comment) throws Exception {
        // i + 2 maps payment index 0 onto ListView child 2.
        page(a).statMoneyList.getChildAt(i + 2).performClick();
        // The row is re-read on every poll because the list may rebind its children. A height
        // above 0 shows the comment container has actually expanded, not just received its text.
        return until(() -> {
            View row = page(a).statMoneyList.getChildAt(i + 2);
            return text(row, R.id.i_money_list_comment).equals(comment)
                    && row.findViewById(R.id.i_money_list_comment_container).getHeight() > 0;
        }, 10000);
    }

    @Test
    public void balanceReportWithTabsFilterAndRowDetails() throws Exception {
        long driver = server.driverId();
        // The order's route and price give the first payment something to fetch in its details.
        long order = server.createOrder("driver.current", "Тверская, 1", 55.757, 37.613, "Арбат, 10", 55.751, 37.594, 400);
        // The buy-order payment is linked to the order, and the other two pass null.
        server.pay(driver, -40, "payment.driver_buy_order", "Комиссия по заказу", order);
        server.pay(driver, 500, "payment.driver_deposit", "Взнос в кассу", null);
        server.pay(driver, -100, "payment.worker_fine", "Штраф за опоздание", null);
        FragmentActivity a = openMoney();
        assertTrue(until(() -> rows(a).equals("-40.00 +500.00 -100.00"), 10000));
        // Whitespace is stripped so the comparison does not depend on how the value is spaced for
        // display.
        assertEquals("1880.50", text(page(a).statMoneyList.getChildAt(0), R.id.money_list_header_balance_value).replaceAll("\\s", ""));

        tapFilter(a, R.id.money_list_filter_tab2);
        // Tab 2 keeps only the +500.00 income, and tab 3 below keeps the two charges.
        assertTrue(until(() -> rows(a).equals("+500.00"), 10000));
        tapFilter(a, R.id.money_list_filter_tab3);
        assertTrue(until(() -> rows(a).equals("-40.00 -100.00"), 10000));
        tapFilter(a, R.id.money_list_filter_tab1);
        assertTrue(until(() -> rows(a).equals("-40.00 +500.00 -100.00"), 10000));

        // a bought order's row shows its route, fetched by Payment.details; another row its name
        assertTrue(opensWith(a, 0, "Тверская, 1\n-\nАрбат, 10"));
        // Index 2 is the fine, whose comment is its own description.
        assertTrue(opensWith(a, 2, "Штраф за опоздание"));

        // the 30-day tab: a page made after the first credentials reply still offers add balance
        a.findViewById(R.id.stat_tabs_3).performClick();
        // Waits for three things together: the pager item expected after the third tab, the same
        // three rows on that page, and the add-balance button in its header.
        assertTrue(until(() -> ((FMoney) top(a)).statTabsViewpager.getCurrentItem() == 600002
                && rows(a).equals("-40.00 +500.00 -100.00")
                && page(a).statMoneyList.getChildAt(0).findViewById(R.id.money_list_header_add_balance).getVisibility() == View.VISIBLE, 10000));
        tapHeader(a, R.id.money_list_header_add_balance);
        assertTrue(until(() -> top(a) instanceof FPayments, 5000));
    }

    @Test
    public void qiwiTopUpFromTheMoneyScreen() throws Exception {
        FragmentActivity a = openMoney();
        // Row 0 is the first payment method; openMethod retries until its phone-selection screen
        // is on top.
        assertTrue(openMethod(a, 0, FPayQiwiSelectPhone.class));
        assertTrue(until(() -> Phone.texts(a).contains("+79990001122"), 5000));
        a.findViewById(R.id.select_phone_button).performClick();
        assertTrue(until(() -> top(a) instanceof FPayQiwiSetMoney, 5000));
        // Keys 1, 5 and 11 type "150", so button11 enters the digit 0.
        for (int key : new int[]{R.id.button1, R.id.button5, R.id.button11}) a.findViewById(key).performClick();
        assertEquals("150", text(a.getWindow().getDecorView(), R.id.amount_edit_cost));
        a.findViewById(R.id.amount_buttonOne).performClick();
        assertTrue(until(() -> top(a) instanceof FPayQiwiSuccess, 10000));
        assertEquals("150 ", text(top(a).getView(), R.id.f_fpfinish_money_text_summa));
        assertEquals("+79990001122", text(top(a).getView(), R.id.f_fpfinish_money_text_phone));
        // the invoice waits at the wallet: the balance grows when QIWI confirms it
        assertEquals(1, server.pendingPayments(server.driverId()).size());
        server.confirmPayment(server.pendingPayments(server.driverId()).get(0));
        // 1670.5 is 150 above 1520.5, the balance that the first test's 1880.50 implies before its
        // net +360 of payments.
        assertEquals(1670.5, server.balance(server.driverId()), 0.001);
        a.findViewById(R.id.f_fpfinish_money_button_finish).performClick();
        assertTrue(until(() -> top(a) instanceof FMoney, 5000));
    }

    @Test
    public void qiwiBeforeTheCredentialsAndTheKeypadRules() throws Exception {
        FragmentActivity a = openMoney();
        tapHeader(a, R.id.money_list_header_add_balance);
        // the methods screen opens and asks for the credentials; QIWI is tapped before they come
        a.getSupportFragmentManager().executePendingTransactions();
        Phone.shot(a, "target/money-payments.png"); // lays the list out, so its QIWI row can be tapped
        // This tap lands before the credentials reply and only raises a toast.
        tapRow(((FPayments) top(a)).listView, 0);
        assertTrue(until(() -> "Данные для оплаты ещё не получены, попробуйте снова".equals(ShadowToast.getTextOfLatestToast()), 5000));
        assertTrue(top(a) instanceof FPayments);
        // Taps again until the credentials have come and the phone screen opens.
        assertTrue(tapMethod(a, 0, FPayQiwiSelectPhone.class));
        a.findViewById(R.id.select_phone_button).performClick();
        assertTrue(until(() -> top(a) instanceof FPayQiwiSetMoney, 5000));
        EditText field = (EditText) a.findViewById(R.id.amount_edit_cost);

        // "." typed first starts the amount as "0."; delete takes it back to empty
        a.findViewById(R.id.button_point).performClick();
        assertEquals("0.", field.getText().toString());
        a.findViewById(R.id.button5).performClick();
        assertEquals("0.5", field.getText().toString());
        // Three presses of button12, the delete key, leave "0", which the confirm below refuses
        // locally with the enter-amount toast.
        for (int i = 0; i < 3; i++) a.findViewById(R.id.button12).performClick();
        assertEquals("0", field.getText().toString());
        a.findViewById(R.id.amount_buttonOne).performClick();
        assertTrue(until(() -> "Введите сумму".equals(ShadowToast.getTextOfLatestToast()), 5000));

        // a zero amount is refused by the server and shown as its error; the screen stays
        a.findViewById(R.id.button11).performClick();
        a.findViewById(R.id.amount_buttonOne).performClick();
        // The server's refusal shows up only as a started ACrashBox intent, polled until it
        // appears.
        assertTrue(until(() -> {
            android.content.Intent next = shadowOf(App.instance).getNextStartedActivity();
            return next != null && next.getComponent().getClassName().equals(ACrashBox.class.getName());
        }, 10000));
        assertTrue(top(a) instanceof FPayQiwiSetMoney);
        // Clears the field before the limits check.
        a.findViewById(R.id.button12).performClick();

        // at most 5 whole digits, one point and 2 decimals
        for (int key : new int[]{R.id.button1, R.id.button2, R.id.button3, R.id.button4, R.id.button5, R.id.button6,
                R.id.button_point, R.id.button9, R.id.button_point, R.id.button8, R.id.button7}) a.findViewById(key).performClick();
        assertEquals("12345.98", field.getText().toString());
        a.findViewById(R.id.amount_buttonOne).performClick();
        assertTrue(until(() -> top(a) instanceof FPayQiwiSuccess, 10000));
        // The success screen shows the sum followed by a space, as in the 150 case.
        assertEquals("12345.98 ", text(top(a).getView(), R.id.f_fpfinish_money_text_summa));
    }
}
