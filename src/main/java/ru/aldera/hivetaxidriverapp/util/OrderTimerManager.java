/*
 * Runs a once-per-second ticker that drives app time and order checks, plus a watchdog that
 * restarts the ticker if it stalls. startTicker schedules a Timer whose TickTask posts a
 * TickRunnable to a Handler; each tick advances the app clocks, posts a seconds event and runs
 * checkOrders. The first tick starts a SecondsCountDown chain that compares server time every two
 * seconds. orderCache is static, so all instances share the set of tracked orders and their
 * per-order alert flags.
 */
package ru.aldera.hivetaxidriverapp.util;

import android.location.Location;
import android.os.CountDownTimer;
import android.os.Handler;

import java.util.Set;
import java.util.Timer;
import java.util.concurrent.ConcurrentHashMap;

import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.AppServices;
import ru.aldera.hivetaxidriverapp.model.RideOrder;
import ru.aldera.hivetaxidriverapp.model.StatusComparator;
import ru.aldera.hivetaxidriverapp.ui.window.ActivityAlarmAlertStatus;

public class OrderTimerManager {

    /**
     * Tracked orders by id; checkOrders drops entries whose order no longer exists in app state.
     * Removing while iterating is allowed because ConcurrentHashMap iterators are weakly
     * consistent.
     */
    private static final ConcurrentHashMap<Long, StatusComparator> orderCache = new ConcurrentHashMap<>();
    private CountDownTimer countDown;
    Timer ticker;
    /**
     * Server time seen at the last watchdog check; SecondsCountDown compares it to detect ticks
     * that did not happen.
     */
    long lastTickTime;
    /**
     * Server time of the last distance alarm; a new alarm needs a gap of more than 60000000 since
     * it.
     */
    private long lastAlertTime = 0;
    /**
     * False until the first tick starts the watchdog; stop resets it so a new ticker starts its
     * own watchdog.
     */
    boolean running = false;

    public static StatusComparator getOrCreateOrder(long orderId) {
        StatusComparator comparator = orderCache.get(orderId);
        if (comparator == null) {
            comparator = new StatusComparator();
            orderCache.put(orderId, comparator);
        }
        return comparator;
    }

    public StatusComparator getOrder(long order) {
        return orderCache.get(order);
    }

    public boolean hasOrder(long orderId) {
        return orderCache.containsKey(orderId);
    }

    /**
     * Runs on each tick. Orders no longer in app state are dropped from the cache. An overdue
     * reserved order (status 7) triggers showReservedOrder once, guarded by its
     * reservedAlertShown flag. App.isDebug ends true when any cached order has status 7.
     */
    final void checkOrders() { // каждую секунду
        Set<Long> orderIds = orderCache.keySet();
        RideOrder o = null;
        boolean isReserved = false;
        for (Long oId : orderIds) {
            StatusComparator recentStatus = orderCache.get(oId);
            o = AppServices.getDriverData().orderList.findById(oId);
            if (o == null) {
                orderCache.remove(oId);
                continue;
            }
            if (o.orderStatus == 7) {
                isReserved = true;
                if (o.isOverdue()) {
                    if (!recentStatus.reservedAlertShown) {
                        recentStatus.reservedAlertShown = true;
                        OrderNotifier.showReservedOrder(oId);
                    }
                }
            }
            // For status 3 an alarm fires only if the order's point is known, a location exists,
            // the driver is over 200 m from the point, faster than 15 km/h and the fix is accurate
            // within 30 m. For example, 350 m at 40 km/h with 10 m accuracy raises it and resets
            // lastAlertTime.
            if (o.orderStatus == 3 && App.instance.getLastServerTime() - lastAlertTime > 60000000) {
                // Coordinates are read as [longitude, latitude]; a latitude of 0 is taken as no
                // point.
                float[] coordinates = o.getCoordinates();
                double longitude = coordinates[0];
                double latitude = coordinates[1];
                if (latitude == 0) {
                    continue;
                }
                Location lastLocation = App.instance.getLocationManager().lastLocation;
                if (lastLocation == null) {
                    continue;
                }
                int speed = App.instance.getLocationManager().getSpeedKmh();
                float distanceBetween[] = new float[1];
                Location.distanceBetween(lastLocation.getLatitude(), lastLocation.getLongitude(), latitude, longitude, distanceBetween);
                float distance = distanceBetween[0];
                float accuracy = lastLocation.getAccuracy();
                if (distance > 200 && speed > 15 && accuracy < 30) {
                    lastAlertTime = App.instance.getLastServerTime();
                    showAlarm(o.routeId);
                }
            }
        }
        App.isDebug = isReserved;
    }

    private void showAlarm(long orderId) {
        ActivityAlarmAlertStatus.launch(App.instance, orderId, null);
    }

    /**
     * Clears the shared cache too, so all tracked orders and their alert flags are lost; setActive
     * calls this only while a ticker exists.
     */
    public void stop() {
        if (countDown != null) {
            countDown.cancel();
        }
        running = false;
        ticker.cancel();
        ticker = null;
        orderCache.clear();
    }

    /**
     * The ticker runs while the connector is active, i.e. between services start and stop.
     */
    public void setActive(boolean active) {
        if (active) {
            if (ticker == null) startTicker();
        } else if (ticker != null) {
            stop();
        }
    }

    /**
     * putIfAbsent keeps an existing entry, so an order's reservedAlertShown flag survives repeated
     * calls.
     */
    public void ensureOrder(long orderId) {
        orderCache.putIfAbsent(orderId, new StatusComparator());
    }

    /**
     * The Handler binds to the calling thread's Looper, so tick work runs on that thread while the
     * Timer only schedules it. The first tick comes after one second; checkOrders runs once right
     * away.
     */
    public void startTicker() {
        ticker = new Timer();
        final Handler handler = new Handler();
        ticker.schedule(new TickTask(this, handler), 1000, 1000);
        checkOrders();
    }

    /**
     * Replaces any running countdown with a new two-second one whose finish runs the stall check.
     */
    final void restartCountDown() {
        if (countDown != null) {
            countDown.cancel();
        }
        countDown = new SecondsCountDown(this, 2000, 1000);
        countDown.start();
    }

}
