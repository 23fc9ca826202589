package ru.aldera.hivetaxidriverapp.ui.money.tinkoff;

import android.app.Activity;
import android.app.AlertDialog;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.LinearLayout;

import com.hivetaxi.driver.kaptanist.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import dispatch.DispatchServer;
import ru.aldera.hivetaxidriverapp.Phone;
import ru.aldera.hivetaxidriverapp.ui.money.FMoney;
import ru.tinkoff.acquiring.sdk.PayFormActivity;
import ru.tinkoff.acquiring.sdk.c_2;
import ru.tinkoff.acquiring.sdk.j;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ru.aldera.hivetaxidriverapp.ui.money.MoneyPhone.*;

/** Card top-up through the bank's stand-in, which refuses unless the test approves. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CardTest {

    private DispatchServer server;

    @Before
    public void setUp() throws Exception {
        server = Phone.startServer();
    }

    @After
    public void tearDown() {
        // the stand-in bank keeps its cards for the JVM: the next test starts with none, unapproved
        c_2.setApprovedForTests(false);
        c_2 bank = new c_2("", "", "");
        for (j card : bank.a("worker_501")) bank.a("worker_501", card.b());
        shutDown();
        server.stop();
    }

    /** From the money screen: add balance, the card method, until the saved cards are loaded. */
    private static V3FpayCard openCards(FragmentActivity a) throws Exception {
        assertTrue(until(() -> moneyShown(a), 15000));
        assertTrue(openMethod(a, 1, V3FpayCard.class));
        assertTrue(until(() -> !progressShown(a), 10000));
        return (V3FpayCard) top(a);
    }

    /** Taps add card; the phone runs the bank's card form and hands its result back. */
    private static String addCard(FragmentActivity a) throws Exception {
        a.findViewById(R.id.pc_addcard).performClick();
        ShadowActivity.IntentForResult form = shadowOf(a).getNextStartedActivityForResult();
        Activity bank = Robolectric.buildActivity(PayFormActivity.class, form.intent).setup().get();
        shadowOf(a).receiveResult(form.intent, shadowOf(bank).getResultCode(), shadowOf(bank).getResultIntent());
        return dialog();
    }

    private static String dialog() throws Exception {
        assertTrue(until(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing(), 10000));
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString();
    }

    /** OK on the dialog leads back to the money screen. */
    private static void ok(FragmentActivity a) throws Exception {
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(until(() -> top(a) instanceof FMoney, 5000));
    }

    private static void pay(FragmentActivity a, String amount) {
        a.findViewById(R.id.pc_continue).performClick();
        ((V3FpayCard) top(a)).vMoneySumm.setText(amount);
        a.findViewById(R.id.pc_continue).performClick();
    }

    @Test
    public void addingACardIsRefusedAndTheDriverIsTold() throws Exception {
        FragmentActivity a = openMoney();
        V3FpayCard card = openCards(a);
        // no saved cards: only adding one is offered
        assertEquals(0, card.vCardList.getChildCount());
        assertEquals(View.GONE, card.vContinue.getVisibility());
        assertEquals("Оплата не прошла", addCard(a));
        ok(a);
    }

    @Test
    public void savedCardsRemoveAndPayRefusedThenApproved() throws Exception {
        c_2.setApprovedForTests(true);
        FragmentActivity a = openMoney();
        for (int i = 0; i < 2; i++) {
            openCards(a);
            assertEquals("Оплата прошла успешно", addCard(a));
            ok(a);
        }
        V3FpayCard card = openCards(a);
        LinearLayout list = card.vCardList;
        assertEquals(2, list.getChildCount());
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.ipc_selected).getVisibility());
        String kept = text(list.getChildAt(1), R.id.ipc_name);

        // removing a card reloads the list: the card left is shown selected, no stale holder behind it
        list.getChildAt(0).findViewById(R.id.ipc_garbage).performClick();
        assertTrue(until(() -> !progressShown(a), 10000));
        assertEquals(1, list.getChildCount());
        assertEquals(kept, text(list.getChildAt(0), R.id.ipc_name));
        assertEquals(1, card.cardViews.size());
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.ipc_selected).getVisibility());

        // the first press opens the amount, an empty amount is asked for
        pay(a, "");
        assertEquals(View.VISIBLE, card.vMoneyPlacement.getVisibility());
        assertTrue(until(() -> "Укажите сумму".equals(ShadowToast.getTextOfLatestToast()), 5000));
        // and so is an amount that is no number
        ShadowToast.reset();
        card.vMoneySumm.setText(".");
        a.findViewById(R.id.pc_continue).performClick();
        assertTrue(until(() -> "Укажите сумму".equals(ShadowToast.getTextOfLatestToast()), 5000));
        c_2.setApprovedForTests(false);
        card.vMoneySumm.setText("150.5");
        a.findViewById(R.id.pc_continue).performClick();
        assertEquals("Оплата не прошла", dialog());
        ok(a);

        c_2.setApprovedForTests(true);
        openCards(a);
        pay(a, "150.5");
        assertEquals("Оплата прошла успешно", dialog());
        ok(a);
    }
}
