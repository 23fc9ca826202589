/*
 * Tests, on the WorkScreen base, what happens when a preorder reserved for the signed-in driver
 * falls due. dueReservedOrder has the server create and assign such an order. Each test then polls
 * until FOrderAlarmConfirmation fills the alarm container. Taking the order must move its server
 * status to 2, and declining it through the confirm panel must move it to 0, closing the alarm
 * each time. The second test also dismisses an alarm with back and confirms the order from its
 * card in the order list instead.
 */
package ru.aldera.hivetaxidriverapp.ui.order;

import android.support.v4.app.Fragment;

import com.google.gson.JsonParser;
import com.hivetaxi.driver.kaptanist.R;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import ru.aldera.hivetaxidriverapp.ui.WorkScreen;

import static org.junit.Assert.assertTrue;

/** A reserved preorder that falls due: the alarm screen, take or decline; the card's confirm. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OrderAlarmTest extends WorkScreen {

    /** A preorder reserved for the driver whose pickup is in 34 minutes: its confirmation is due. */
    private long dueReservedOrder() {
        // Gson's JsonParser accepts the lenient JSON here, with its unquoted keys.
        long id = server.createOrder(new JsonParser().parse("{preorder: true, inMinutes: 34, cost: 900, tariffId: 1, route: [4, 2]}").getAsJsonObject());
        // Assigning the order to server.driverId() makes it the signed-in driver's order, so the
        // app's alarm reacts to it.
        server.assignOrder(id, server.driverId(), 7);
        return id;
    }

    private FOrderAlarmConfirmation alarm() {
        // This returns null both when the container is empty and when it holds another fragment,
        // so alarm() != null means the alarm itself is shown.
        Fragment f = fragment(R.id.work_alarm_container);
        return f instanceof FOrderAlarmConfirmation ? (FOrderAlarmConfirmation) f : null;
    }

    @Test
    public void aDueReservedOrderRaisesTheAlarmAndIsTaken() throws Exception {
        long order = dueReservedOrder();
        assertTrue(until(() -> alarm() != null, 6000));
        follow(500);
        shot("order-alarm");
        String left = alarm().orderAlarmConfTime.getText().toString();
        // The pattern accepts both 00:03:ss and 00:04:ss, so it holds even when the countdown
        // crosses a minute boundary during the waits. The first argument puts the actual text into
        // the failure message.
        assertTrue(left, left.matches("00:0[34]:\\d\\d"));
        assertTrue(texts().contains("Крымский Вал"));
        assertTrue(played(R.raw.sound_alarm) > 0);
        tap(alarm(), R.id.order_alarm_conf_button_buy);
        // One poll checks both conditions: the server has recorded the take as status 2, and the
        // alarm has been removed.
        assertTrue(until(() -> server.orderStatus(order) == 2 && alarm() == null, 5000));
    }

    @Test
    public void theAlarmDeclinesAfterAskingAndTheCardConfirms() throws Exception {
        long declined = dueReservedOrder();
        assertTrue(until(() -> alarm() != null, 6000));
        tap(alarm(), R.id.order_alarm_conf_button_cancel);
        // Cancel does not decline at once; it opens the orderCancel panel, which needs its own OK.
        assertTrue(alarm().orderCancel.isShown());
        tap(alarm(), R.id.order_cancel_ok);
        // Status 0 on the server marks the declined order.
        assertTrue(until(() -> server.orderStatus(declined) == 0 && alarm() == null, 5000));

        long confirmed = dueReservedOrder();
        assertTrue(until(() -> alarm() != null, 6000));
        // Back closes the alarm without an answer, so the order is still waiting to be confirmed
        // from the order list.
        activity.onBackPressed();
        follow(500);
        // From home, this opens the orders, then their third tab, then the first row, which is the
        // order just reserved.
        tap(R.id.home_cont_order);
        tap(R.id.order_tabs_3);
        tapRow(0);
        shot("order-card-confirm");
        // The confirm button here belongs to the order card in the info container, not to the
        // alarm, and it takes the order just as the alarm's button does.
        tap(fragment(R.id.work_info_fragment_container), R.id.io_cont_button_buy);
        assertTrue(until(() -> server.orderStatus(confirmed) == 2, 5000));
    }
}
