/*
 * Screen tests for order offers and order cards run on the WorkScreen base. It supplies the
 * server, the work activity and helpers such as until, tap, tapRow, fragment, played and shot.
 * Offers pushed by the server appear as a V3FOrderInfo card in the extra container, or as a popup
 * when an order card is already open. The tests check sounds, the countdown bar, accept and
 * decline, expiry, taking and applying from cards, cancelling a reserved preorder, the cost
 * modifier line, and the background notification with its message box. Orders are made through
 * server.createOrder, and the outcome is read back from server.orderStatus and from the app's
 * order list categories.
 */
package ru.aldera.hivetaxidriverapp.ui.orderinfo;

import android.app.NotificationManager;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.widget.ProgressBar;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.hivetaxi.driver.kaptanist.R;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.AppServices;
import ru.aldera.hivetaxidriverapp.ui.AOrderMessageBox;
import ru.aldera.hivetaxidriverapp.ui.FExtraOrderOfferPopup;
import ru.aldera.hivetaxidriverapp.ui.WorkScreen;
import ru.aldera.hivetaxidriverapp.ui.order.V3FOrderWork;
import ru.aldera.hivetaxidriverapp.ui.orderslist.HOrderListView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Offers from the dispatcher and the order card: accept, decline, expiry, take, apply, cancel, popup, notification. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OffersTest extends WorkScreen {

    private V3FOrderInfo card(int container) {
        // Only a visible V3FOrderInfo counts. Anything else in the container, or a hidden card,
        // yields null.
        Fragment f = fragment(container);
        return f instanceof V3FOrderInfo && f.isVisible() ? (V3FOrderInfo) f : null;
    }

    private V3FOrderInfo info() {
        return card(R.id.work_info_fragment_container);
    }

    private boolean offerShown() {
        V3FOrderInfo c = card(R.id.work_extra_fragment_container);
        // The offer card is told apart from an ordinary card by its title, which equals the
        // auto_set_order string.
        return c != null && c.getString(R.string.auto_set_order).equals(c.titleText.getText().toString());
    }

    private long newOrder(String from) {
        // Every order made here shares the same pickup coordinates, destination "Арбат, 12" and
        // last argument 420. Only the pickup text varies.
        return server.createOrder("driver.current", from, 55.757, 37.613, "Арбат, 12", 55.751, 37.594, 420);
    }

    private boolean inList(long order, int list) {
        // Checks the app's local order list, not the server, for the order in the given category.
        return AppServices.getDriverData().orderList.findInCategory(order, list) != null;
    }

    @Test
    public void aCityOfferCountsDownWithItsSoundsAndIsAccepted() throws Exception {
        long order = newOrder("Тверская, 5");
        // The last argument is the offer's length in seconds, 30 here.
        server.offerOrder(order, server.driverId(), 30);
        assertTrue(until(this::offerShown, 5000));
        assertEquals(1, played(R.raw.sound_offer));
        shot("offer-card");
        V3FOrderInfo c = card(R.id.work_extra_fragment_container);
        // the bar runs 0..1000 over the 30 s offer, so 334 is 10 s in
        assertTrue(until(() -> c.ioConfirmProgressbar.getProgress() >= 334, 11000));
        assertEquals(2, played(R.raw.sound_offer));   // the reminder after 10 s
        tap(c, R.id.io_cont_button_buy);
        assertTrue(until(() -> fragment(R.id.work_info_fragment_container) instanceof V3FOrderWork, 5000));
        // Accepting sets the order's server status to 2, the same value the free-order test
        // expects after taking.
        assertEquals(2, server.orderStatus(order));
    }

    @Test
    public void aDeclinedOrExpiredOfferGoesAway() throws Exception {
        long declined = newOrder("Тверская, 5");
        server.offerOrder(declined, server.driverId(), 30);
        assertTrue(until(this::offerShown, 5000));
        tap(card(R.id.work_extra_fragment_container), R.id.io_button_cancel);
        assertTrue(until(() -> !offerShown() && !inList(declined, 3) && inList(declined, 0), 5000));   // free again

        long expiring = newOrder("Тверская, 7");
        // A 2 s offer, so its expiry can be waited out within 6 s.
        server.offerOrder(expiring, server.driverId(), 2);
        assertTrue(until(this::offerShown, 5000));
        assertTrue(until(() -> !offerShown() && !inList(expiring, 3), 6000));
    }

    @Test
    public void aFreeOrderIsTakenAndAPreorderAppliedForFromTheirCards() throws Exception {
        // Orders 1001 and 1002 come from the server without being created here. 1001 is first in
        // the first tab and 1002 in the second.
        tap(R.id.home_cont_order);
        tapRow(0);
        assertEquals(info().getString(R.string.order_info_header_order), info().titleText.getText().toString());
        shot("order-card");
        tap(info(), R.id.io_cont_button_buy);
        assertTrue(until(() -> server.orderStatus(1001) == 2 && fragment(R.id.work_info_fragment_container) instanceof V3FOrderWork, 5000));

        activity.onBackPressed();
        follow(300);
        tap(R.id.order_tabs_2);
        tapRow(0);
        tap(info(), R.id.io_cont_button_buy);
        // Applying for the preorder from its card sets its server status to 7.
        assertTrue(until(() -> server.orderStatus(1002) == 7, 5000));
    }

    @Test
    public void aReservedPreorderIsCancelledFromItsCard() throws Exception {
        long order = server.createOrder("driver.preorders", "Комсомольская, 3", 55.7766, 37.6551, "Арбат, 10", 55.7515, 37.596, 1500);
        // Assigned with 7, the order appears in category 2, which the third tab shows.
        server.assignOrder(order, server.driverId(), 7);
        assertTrue(until(() -> inList(order, 2), 5000));
        follow(500);
        tap(R.id.order_tabs_3);
        tapRow(0);
        V3FOrderInfo c = info();
        assertFalse(c.ioContButtonBuy.isShown());   // confirming is for later, when it is due
        tap(c, R.id.io_button_cancel);
        shot("order-card-cancel");
        tap(c, R.id.order_cancel_ok);
        // Cancelling with the confirm button returns the order to status 0 and closes the card.
        assertTrue(until(() -> server.orderStatus(order) == 0 && info() == null, 5000));
    }

    @Test
    public void theCardShowsOnlyARealCostModifier() throws Exception {
        tap(R.id.home_cont_order);
        // Each triple is modifier type, value and the text the card should show. null means the
        // modifier line stays hidden, as it does for adding 0.
        for (String[] m : new String[][]{{"multiply", "1.5", " x 1.5"}, {"add", "0", null}}) {
            JsonObject order = new JsonParser().parse("{cost: 500, tariffId: 1, route: [1, 2], costModifier: {type: '"
                    + m[0] + "', value: " + m[1] + "}}").getAsJsonObject();
            long id = server.createOrder(order);
            // The row's tag holds its HOrderListView, so the test waits until the new order heads
            // the list before opening it.
            assertTrue(until(() -> list().getChildCount() > 0 && ((HOrderListView) list().getChildAt(0).getTag()).orderId == id, 5000));
            tapRow(0);
            assertEquals(m[2] != null, info().ioOrderCostModifier.isShown());
            if (m[2] != null) assertEquals(m[2], info().valyeAdd.getText().toString());
            activity.onBackPressed();
            follow(300);
        }
    }

    @Test
    public void anOfferOverAnOpenCardComesAsAPopup() throws Exception {
        tap(R.id.home_cont_order);
        tapRow(0);
        server.offerOrder(newOrder("Тверская, 5"), server.driverId(), 30);
        // With a card already open, the offer comes as an FExtraOrderOfferPopup in the dialog
        // container instead of replacing the card.
        assertTrue(until(() -> fragment(R.id.work_dialog_container) instanceof FExtraOrderOfferPopup, 5000));
        follow(1500);
        shot("offer-popup");
        Fragment popup = fragment(R.id.work_dialog_container);
        assertTrue(texts().contains("Тверская, 5"));
        assertTrue(((ProgressBar) popup.getView().findViewById(R.id.io_confirm_progressbar)).getProgress() > 0);
        assertEquals(1, played(R.raw.sound_offer));
        // Tapping the popup's body removes it and brings up the full offer card.
        tap(popup, R.id.cont_body);
        assertNull(fragment(R.id.work_dialog_container));
        assertTrue(offerShown());
    }

    @Test
    public void aNewOrderInTheBackgroundIsNotifiedAndBoxed() throws Exception {
        // The box is enabled by this preference before the app goes to the background.
        AppServices.getSettings().setBoolPref("is_show_box_order", true);
        toBackground();
        long order = newOrder("Тверская, 5");
        NotificationManager notifications = (NotificationManager) App.instance.getSystemService(Context.NOTIFICATION_SERVICE);
        // Both a single notification and the AOrderMessageBox activity must appear.
        assertTrue(until(() -> shadowOf(notifications).size() == 1 && activity instanceof AOrderMessageBox, 5000));
        assertEquals("Тверская, 5", shadowOf(notifications).getAllNotifications().get(0).extras.getString("android.title"));
        shot("order-box");
        server.setOrderStatus(order, 1);   // the dispatcher withdraws it
        assertTrue(until(() -> shadowOf(notifications).size() == 0, 5000));
    }
}
