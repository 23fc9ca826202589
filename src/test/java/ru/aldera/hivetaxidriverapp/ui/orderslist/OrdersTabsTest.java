/*
 * Tests of the order tabs screen, reached from the home screen on the WorkScreen base, run against
 * the test server. They check the tab counters, the empty-tab text, route distance and the
 * three-second new-order highlight with its sound. They also cover sorting by distance and back,
 * the pickup countdown in the third tab, and the offline screen's way back to the shift. The map
 * tab's markers and single polygon are checked, and so is the rule that opening the tabs keeps a
 * running fare's taximeter registered. A server list without the order ends that fare. Rows are
 * reached through the HOrderListView stored in each list child's tag.
 */
package ru.aldera.hivetaxidriverapp.ui.orderslist;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Marker;
import com.google.gson.JsonParser;
import com.hivetaxi.driver.kaptanist.R;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import ru.aldera.hivetaxidriverapp.AppServices;
import ru.aldera.hivetaxidriverapp.model.RideOrder;
import ru.aldera.hivetaxidriverapp.taximeter.TaximeterRegistry;
import ru.aldera.hivetaxidriverapp.ui.FHome;
import ru.aldera.hivetaxidriverapp.ui.WorkScreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The order lists in their tabs and the map tab, opened from the home screen as the driver does. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OrdersTabsTest extends WorkScreen {

    private String counter(int id) {
        // Returns the tab counter's text, which the tests compare as strings such as "1".
        return ((TextView) view(id)).getText().toString();
    }

    private HOrderListView row(int i) {
        return (HOrderListView) list().getChildAt(i).getTag();
    }

    private int background(int i) {
        // Returns the resource id the row background was inflated from, so it can be compared with
        // a drawable id.
        return shadowOf(row(i).currentOrdersRow.getBackground()).getCreatedFromResId();
    }

    @Test
    public void listsFillTheirTabsWithCountersSortTimersAndTheNewHighlight() throws Exception {
        gps(55.745, 37.62);
        tap(R.id.home_cont_order);
        shot("orders-tabs");
        // At the start, the first two tabs count one order each and the third none.
        assertEquals("1 1 0", counter(R.id.order_tabs_name1) + " " + counter(R.id.order_tabs_name2) + " " + counter(R.id.order_tabs_name3));
        assertTrue(texts().contains("Заказов нет") && !texts().contains("Нет тарифов"));   // the empty third tab
        assertEquals("1.3", row(0).trackDistance.getText().toString());   // route km

        // a new free order far away: counted, listed first, highlighted as new for 3 s, new-order sound
        int sounds = played(R.raw.sound_order);
        // Added to the driver.current list, it becomes the second free order and a far pickup.
        long far = server.createOrder("driver.current", "Шереметьево", 55.97, 37.41, "Тверская, 1", 55.757, 37.613, 900);
        assertTrue(until(() -> "2".equals(counter(R.id.order_tabs_name1)) && list().getChildCount() == 2, 5000));
        assertEquals(far, row(0).orderId);
        // pickByTheme chooses the day or night drawable, so the check holds in either theme.
        assertEquals(AppServices.getSettings().pickByTheme(R.drawable.order_new, R.drawable.night_order_new), background(0));
        assertTrue(played(R.raw.sound_order) > sounds);
        // After 3 s of looper time, the new-order highlight falls back to the normal background.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(AppServices.getSettings().pickByTheme(R.drawable.order_normal, R.drawable.night_order_normal), background(0));

        tap(R.id.sort_button);   // by distance: the nearest first
        assertEquals(1001, row(0).orderId);
        tap(R.id.sort_button);   // by time again
        assertEquals(far, row(0).orderId);

        // an order given to the driver lands in the third tab with its countdown to the pickup
        long mine = server.createOrder("driver.assigned", "Арбат, 12", 55.751, 37.594, "Тверская, 5", 55.757, 37.613, 420);
        assertTrue(until(() -> AppServices.getDriverData().orderList.findInCategory(mine, 2) != null, 5000));
        follow(1000);
        activity.onBackPressed();
        tap(R.id.order_tabs_3);
        assertEquals("1", counter(R.id.order_tabs_name3));
        shot("orders-tab3");
        TextView timer = row(0).ordersRowPretime;
        String before = timer.getText().toString();
        // The countdown is shown as two digits, a colon and two digits.
        assertTrue(before, before.matches("\\d\\d:\\d\\d"));
        // The real sleep and the looper idle both advance time, so the countdown moves whichever
        // clock it reads from.
        Thread.sleep(1100);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNotEquals(before, timer.getText().toString());
    }

    @Test
    public void offDutyTheTabsOfferTheWayBackToTheShift() throws Exception {
        tap(R.id.status_view);   // the driver ends the shift
        // Tapping the status view ends the shift, which the app records as shiftStatus -1.
        assertTrue(until(() -> AppServices.getDriverData().shiftStatus == -1, 5000));
        tap(R.id.home_cont_order);
        shot("orders-offline");
        tap(R.id.button_driver_offline);
        assertTrue(fragment(R.id.work_top_fragment_container) instanceof FHome);
    }

    @Test
    public void theMapTabShowsTheDriverThePickupsAndTheStands() throws Exception {
        gps(55.765, 37.64);
        follow(500);
        tap(R.id.home_cont_order);
        tap(R.id.order_tabs_4);
        // Looks for the map page among the tabs fragment's children. If none is found, page stays
        // null and the next line throws.
        CarsMapFragment page = null;
        for (Fragment f : fragment(R.id.work_top_fragment_container).getChildFragmentManager().getFragments())
            if (f instanceof CarsMapFragment) page = (CarsMapFragment) f;
        final GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) page.getChildFragmentManager().findFragmentById(R.id.map)).getMapAsync(m -> map[0] = m);
        // The page is ready once the map holds exactly one polygon.
        assertTrue(until(() -> map[0] != null && map[0].getPolygons().size() == 1, 5000));
        List<String> markers = new ArrayList<>();
        for (Marker m : map[0].getMarkers())
            markers.add(String.format(Locale.US, "%.3f,%.3f %s", m.getPosition().latitude, m.getPosition().longitude, m.getTitle()));
        // The driver's own marker sits at the simulated fix and has no title.
        assertTrue(markers.toString(), markers.contains("55.765,37.640 null"));
        // The pickup marker's title begins with a space before the city.
        assertTrue(markers.toString(), markers.contains("55.758,37.613  Москва, ул. Тверская, 1"));
        assertTrue(markers.toString(), markers.contains("55.776,37.654 Ленинградский вокзал"));
    }

    @Test
    public void openingTheTabsKeepsARunningFare() throws Exception {
        long order = server.createOrder("driver.assigned", "Тверская, 5", 55.757, 37.613, "Арбат, 12", 55.751, 37.594, 420);
        // Status 4 on the server makes the app start a taximeter, which the registry keys by the
        // order's route key.
        server.setOrderStatus(order, 4);
        assertTrue(until(() -> {
            RideOrder o = AppServices.getDriverData().orderList.findById(order);
            return o != null && TaximeterRegistry.getInstance().getTaximeter(o.getRouteKey()) != null;
        }, 8000));
        // The key is read before the order can leave the list, so the registry can still be
        // checked after it is removed.
        String key = AppServices.getDriverData().orderList.findById(order).getRouteKey();
        tap(R.id.work_open_slide_menu);
        // The tabs are opened from the slide menu's My orders item, not from the home screen.
        touch(R.id.m_my_orders);
        assertTrue(fragment(R.id.work_top_fragment_container) instanceof FOrdersTabs);
        assertNotNull(TaximeterRegistry.getInstance().getTaximeter(key));

        // a full list from the server without the order (it was taken away while offline) ends its fare too
        server.push(server.driverId(), "Order.view.initialized", new JsonParser().parse("{'name':'driver.assigned','added':[],'updated':[],'removed':[]}"));
        assertTrue(until(() -> AppServices.getDriverData().orderList.findById(order) == null, 5000));
        assertNull(TaximeterRegistry.getInstance().getTaximeter(key));
    }
}
