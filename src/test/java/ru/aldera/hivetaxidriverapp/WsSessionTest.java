/*
 * Tests of the app's WSConnector against the dispatch server replacement, over a real socket.
 * setUp starts the server, signs in and registers this object on the Otto bus, so the two
 * @Subscribe methods record logout and shift-status events in arrival order. ready() connects and
 * waits until the connection is ready and the server's initial orders are in DriverData. The tests
 * then check the values from login, the refusal of a wrong secret, and server pushes.
 */
package ru.aldera.hivetaxidriverapp;

import com.google.gson.JsonObject;
import com.squareup.otto.Subscribe;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import dispatch.DispatchServer;
import ru.aldera.hivetaxidriverapp.bus.BusOnLogOut;
import ru.aldera.hivetaxidriverapp.bus.BusShiftStatusChanged;
import ru.aldera.hivetaxidriverapp.model.DriverData;
import ru.aldera.hivetaxidriverapp.network.WSConnector;
import ru.aldera.hivetaxidriverapp.ui.crash.ACrashBox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The app's own WSConnector against the dispatch server replacement, over the socket. */
@RunWith(RobolectricTestRunner.class)
public class WsSessionTest {

    private DispatchServer server;
    /**
     * Filled by the bus subscribers in the order the events are posted; the push test relies on
     * the shift status coming first and the logout second.
     */
    private final List<Object> events = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = Phone.startServer();
        Phone.signIn();
        // Without registration the subscribers below get nothing and the event counts never move.
        App.instance.getBus().register(this);
    }

    @After
    public void tearDown() {
        AppServices.getWsClient().close();
        server.stop();
    }

    @Subscribe
    public void onLogOut(BusOnLogOut event) {
        events.add(event);
    }

    @Subscribe
    public void onShiftStatus(BusShiftStatusChanged event) {
        events.add(event);
    }

    private boolean ready() throws Exception {
        // Waits up to 15000 ms for STATE_READY and for at least one order in both category 0 and
        // category 1, the sign that the server's initial state has been applied.
        AppServices.getWsClient().connect();
        final DriverData data = AppServices.getDriverData();
        return Phone.waitFor(() -> AppServices.getWsClient().connectionState == WSConnector.STATE_READY
                && data.orderList.countCategory(0) > 0 && data.orderList.countCategory(1) > 0, 15000);
    }

    @Test
    public void logsInAndTheServersStateLandsInDriverData() throws Exception {
        assertTrue(ready());
        DriverData data = AppServices.getDriverData();
        // Polled rather than read once, because the balance can arrive after the ready state;
        // 1520.5 is exact as a float, so == works.
        assertTrue(Phone.waitFor(() -> data.balance == 1520.5f, 5000));
        assertTrue(Phone.waitFor(() -> data.config.getOrderFinishRadius() == 500, 5000));
        // The first order in each category carries the route id from the server's default state.
        assertEquals(1001L, data.orderList.copyOrders(0).get(0).routeId);
        assertEquals(1002L, data.orderList.copyOrders(1).get(0).routeId);
        assertEquals("77", data.callSign);
    }

    @Test
    public void aWrongSecretIsRefusedAndShownAsAServerError() throws Exception {
        // The stored secret is replaced with a different value, so the server must refuse the
        // login.
        AppServices.getConfig().setSecret("AAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAA=");
        AppServices.getWsClient().connect();
        assertTrue(Phone.waitFor(() -> {
            // peek leaves the intent queued, so the check can be repeated on each poll.
            android.content.Intent next = shadowOf(App.instance).peekNextStartedActivity();
            return next != null && next.getComponent().getClassName().equals(ACrashBox.class.getName());
        }, 15000));
        assertNotEquals(WSConnector.STATE_READY, AppServices.getWsClient().connectionState);
    }

    @Test
    public void pushesReachTheirHandlers() throws Exception {
        assertTrue(ready());
        DriverData data = AppServices.getDriverData();

        long order = server.createOrder("driver.current", "Тверская, 1", 55.757, 37.613, "Арбат, 10", 55.751, 37.594, 400);
        server.offerOrder(order, server.driverId(), 30);
        // An offered order must land in category 3 of the order list.
        assertTrue(Phone.waitFor(() -> data.orderList.findInCategory(order, 3) != null, 5000));

        JsonObject status = new JsonObject();
        status.addProperty("statusId", 5);
        server.push(server.driverId(), "onShiftStatusSet", status);
        // events.size() == 1 shows that the push also posted a BusShiftStatusChanged, and that no
        // logout event came with it.
        assertTrue(Phone.waitFor(() -> data.shiftStatus == 5 && events.size() == 1, 5000));

        server.logOut(server.driverId(), "Вход с другого устройства");
        assertTrue(Phone.waitFor(() -> events.size() == 2, 5000));
        // The logout event carries the server's message unchanged.
        assertEquals("Вход с другого устройства", ((BusOnLogOut) events.get(1)).message);
    }
}
