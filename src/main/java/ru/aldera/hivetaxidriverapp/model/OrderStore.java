/*
 * Keeps a driver's orders in three lists (active, offered and preorders) plus one selected order,
 * and turns server WS_Order data into RideOrder objects. updateFromOrder finds an order by route
 * id within one category and copies the server's non-null fields onto it. An order not seen before
 * is then filed through addToCategory, which re-sorts offered orders by reserveTime and preorders
 * by startDate. removeFromCategory and most readers are synchronized, and the readers return
 * copies, so callers can iterate while other threads change the lists.
 */
package ru.aldera.hivetaxidriverapp.model;

import android.location.Location;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.Interval;

import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.AppServices;
import ru.aldera.hivetaxidriverapp.bus.BusPreorderTimeChanged;
import ru.aldera.hivetaxidriverapp.network.models.WS_ActivationInfo;
import ru.aldera.hivetaxidriverapp.network.models.WS_Address;
import ru.aldera.hivetaxidriverapp.network.models.WS_Order;
import ru.aldera.hivetaxidriverapp.network.models.WS_OrderAction;
import ru.aldera.hivetaxidriverapp.network.models.WS_TariffCheck;

public class OrderStore {

    // Выбранный заказ
    private RideOrder current;
    // Выполняемые
    private List<RideOrder> active = new ArrayList<>();
    // Предложенные
    private List<RideOrder> offered = new ArrayList<>();
    // Предзаказы
    private List<RideOrder> preorders = new ArrayList<>();

    /**
     * True only when no activation info is given and some preorder has status 2, 3 or 4. The loop
     * scans a copy and does not stop at the first hit.
     */
    public boolean canActivate(WS_ActivationInfo activationInfo) {
        boolean hasRunning = false;
        List<RideOrder> preorders = getPreorders();
        if (preorders != null) {
            for (RideOrder order : preorders) {
                if (order.orderStatus == 2 || order.orderStatus == 3 || order.orderStatus == 4) {
                    hasRunning = true;
                }
            }
        }
        return activationInfo == null && hasRunning;
    }

    public RideOrder findById(long id) {
        // The selected order is checked first. Otherwise a snapshot of all lists is scanned in the
        // order active, offered, preorders, so the first list holding the id wins.
        if (current == null || current.routeId != id) {
            List<RideOrder> all = getAllOrders();
            for (RideOrder order : all) {
                if (order != null && order.routeId == id) {
                    return order;
                }
            }
            return null;
        }
        return current;
    }

    /**
     * Scans the live list for cat, or a one-element list for 3, and returns the first order with
     * this route id.
     */
    public RideOrder findInCategory(long id, int cat) {
        List<RideOrder> category = getCategory(cat);
        for (RideOrder order : category) {
            if (order.routeId == id) {
                return order;
            }
        }
        return null;
    }

    /**
     * Here 2 files a preorder, and any number besides 1, 2 and 3 files an active order. This
     * differs from getCategory, where unknown numbers mean preorders. Orders without points are
     * never filed.
     */
    private void addToCategory(RideOrder order, int cat) {
        if (order.points.size() == 0) {
            return;
        }
        if (cat == 2) {
            // The order is inserted at the front and then stably sorted, so among equal times the
            // newest order ends up first.
            preorders.add(0, order);
            sortPreorders();
        } else if (cat == 1) {
            offered.add(0, order);
            sortOffered();
        } else if (cat == 3) {
            current = order;
        } else {
            // Active orders are not sorted, so the newest one stays first.
            active.add(0, order);
        }
    }

    // Locked: the socket thread drops an order that the server removed while the main thread
    // drops the one it completed, and two unlocked removals of one entry break the list.
    public synchronized void removeFromCategory(long id, int cat) {
        if (cat == 3) {
            current = null;
        } else {
            RideOrder order = findInCategory(id, cat);
            if (order != null) {
                List<RideOrder> category = getCategory(cat);
                category.remove(order);
            }
        }
    }

    // 0 — выполняемые, 1 — предложенные, 3 — выбранный заказ, остальное — предзаказы
    private List<RideOrder> getCategory(int cat) {
        List<RideOrder> category;
        if (cat == 0) {
            category = active;
        } else if (cat == 1) {
            category = offered;
        } else if (cat == 3) {
            // Returns a fresh list, so removing from it never clears current. removeFromCategory
            // and removeAt handle 3 on their own.
            category = new ArrayList<>(1);
            if (current != null) {
                category.add(current);
            }
        } else {
            category = preorders;
        }
        return category;
    }

    /**
     * The copy is taken under the lock, but the RideOrder objects inside are the same instances
     * the store holds.
     */
    public synchronized List<RideOrder> copyOrders(int cat) {
        List<RideOrder> all = new ArrayList<>();
        List<RideOrder> category = getCategory(cat);
        all.addAll(category);
        return all;
    }

    /**
     * Returns the refreshed order, or null for a route with no addresses. A null server field
     * leaves the matching RideOrder field as it was, so partial updates keep earlier values. The
     * offered flag, extras and the cost fields follow their own rules below.
     */
    public RideOrder updateFromOrder(WS_Order order, int cat) {
        RideOrder ro = findInCategory(order.id, cat);
        boolean firstAnnounce = false;
        if (ro == null) {
            ro = new RideOrder();
            ro.routeId = order.id;
            // A new object is not stored yet. It is filed near the end, after the route data is
            // in.
            firstAnnounce = true;
        }
        if (order.carOptions != null) {
            ro.options = order.carOptions;
        }
        if (order.loyaltyProgram != null) {
            ro.loyalty = order.loyaltyProgram;
        }
        if (order.preorder != null) {
            ro.preorder = order.preorder;
        }
        if (order.distanceFromDriver != null) {
            ro.enabled = order.distanceFromDriver;
        }
        // Always overwritten, and true only when the update comes for category 1.
        ro.offered = cat == 1;
        if (order.distance != null) {
            // A server distance of 2350 becomes 2.35.
            ro.distanceToStart = order.distance / 1000.0F;
        }
        DriverConfig config = AppServices.getDriverData().config;
        if (order.routeModificationAllowed != null) {
            ro.completed = order.routeModificationAllowed;
        }
        if (order.costModifier != null) {
            ro.setModifier(order.costModifier);
        }
        if (order.indicateDt != null) {
            ro.startDate = config.parseDateTime2(order.indicateDt);
        }
        if (order.lastChangeStatusDt != null) {
            ro.endDate = config.parseDateTime2(order.lastChangeStatusDt);
        }
        if (order.driverBeingLateStartTime != null) {
            ro.lastUpdate = config.parseDateTime2(order.driverBeingLateStartTime);
        }
        if (order.driverConfirmPreorderMinutes != null) {
            ro.freeWaitMinutes = order.driverConfirmPreorderMinutes;
        }
        if (order.driverBeginConfirmPreorderMinutes != null) {
            ro.waitMinutes = order.driverBeginConfirmPreorderMinutes;
        }
        if (order.time != null) {

            DateTime time = config.parseDateTime2(order.time);
            // The event is posted only for an existing order whose reserveTime changes. It fires
            // once per preorders entry with that id, whatever cat is, and a first announcement
            // never posts it.
            if (!firstAnnounce && ro.reserveTime != null && !ro.reserveTime.equals(time)) {
                long id = ro.routeId;
                for (RideOrder order2 : preorders) {
                    if (id == order2.routeId) {
                        App.instance.getBus().post(new BusPreorderTimeChanged());
                    }
                }
            }

            ro.reserveTime = time;
            DateTime now = new DateTime();
            // Times from two weeks back to twelve hours ahead set reserveTimeText to the time alone. All
            // other times set reserveDateTimeText with day and month. The other key keeps its old
            // value.
            Interval interval = new Interval(now.minusWeeks(2), now.plusHours(12));
            if (interval.contains(time.getMillis())) {
                ro.reserveTimeText = AppServices.getDriverData().config.formatTime(time);
            } else {
                ro.reserveDateTimeText = AppServices.getDriverData().config.formatDayMonthTime(time);
            }
        }
        if (order.status != null) {
            ro.orderStatus = order.status;
        }

        if (order.route != null) {
            List<WS_Address> route = order.route.route;

            // An empty route ends the update with null. Fields copied above stay on an existing
            // order, and a new one is dropped without being filed.
            if (route.size() == 0) {
                return null;
            }
            ro.route = order.route;

            boolean isFirst = true;

            List<OrderAddress> points = new LinkedList<>();
            for (WS_Address item : route) {
                // Only the first stop of a preorder update (cat 2) passes true to getString.
                OrderAddress address = new OrderAddress(item.getString(cat == 2 && isFirst), item.getAddressType());
                isFirst = false;
                address.setDistance(-1.0F);
                if (item.point != null) {
                    address.setPoint(item.point);
                }
                if (item.info != null && !item.info.isEmpty()) {
                    address.setCustomName(item.getInfoWithCityname());
                }
                address.typeId = item.typeId;
                // Stops with no point, no info and no text are skipped, so points can hold fewer
                // entries than route.
                if (item.point == null && (item.info == null || item.info.isEmpty()) && address.getAddressText() == null) {
                    continue;
                }
                points.add(address);
            }
            ro.setPoints(points);
            ro.totalDistance = (float) order.route.distance;
        }

        if (order.departmentId != null) {
            ro.orderId = order.departmentId;
        }

        if (order.client != null && order.client.name != null) {
            ro.tariffId = order.client.name;
        }

        if (order.client != null && order.client.contacts != null && order.client.contacts.size() > 0) {
            ro.contact = order.client.contacts.get(0);
        }

        // When present, order.contact replaces the first client contact taken just above.
        if (order.contact != null) {
            ro.contact = order.contact;
        }

        if (order.callState != null) {
            ro.callStatus = order.callState.status;
        }

        if (order.messageState != null) {
            ro.smsStatus = order.messageState.status;
        }

        if (order.history != null) {
            // The history replaces the map's contents, mapping each action id to the epoch millis
            // of its date.
            ro.paymentMap.clear();
            for (WS_OrderAction oh : order.history) {
                long millis = config.parseDateTime2(oh.date).getMillis();
                ro.paymentMap.put(oh.id, millis);
            }
        }

        // driverCost takes precedence over the tariff. With neither, fixedCost and tipAmount keep
        // their values.
        if (order.driverCost != null) {
            ro.fixedCost = order.driverCost;
        } else if (order.driverTariff != null) {
            ro.fixedCost = order.driverTariff.fixed;
            ro.tipAmount = order.driverTariff.percent;
        }

        // An undefined tariff clears both values even when driverCost was set, so driverCost 500
        // with undefined true leaves fixedCost null.
        if (order.driverTariff != null && order.driverTariff.undefined != null && order.driverTariff.undefined) {
            ro.fixedCost = null;
            ro.tipAmount = null;
        }

        if (order.paymentType != null) {
            // Any non-null payment type other than "cash" marks the order paid.
            ro.paid = !"cash".equals(order.paymentType);
        }

        // Filing comes before the parameters block, but the list holds ro itself, so the fields
        // set below still reach the stored order. A new order without points is not filed, yet it
        // is still returned with initialized true.
        if (firstAnnounce) {
            addToCategory(ro, cat);
            ro.initialized = true;
        }

        if (order.parameters != null) {
            // createdAt is reset to the last server time on every update that carries parameters.
            ro.createdAt = App.instance.getLastServerTime();
            ro.clientCost = order.parameters.cost;
            ro.tariffName = order.parameters.comment;
            ro.costCorrection = order.parameters.costCorrection;
            // extras is rebuilt on each such update from check items flagged optional. With no
            // check it ends up empty and tariffCheck is set to null.
            List<OrderExtra> extras = new ArrayList<>();
            WS_TariffCheck check = order.parameters.check;
            WS_TariffCheck check2 = order.parameters.contractorCheck;
            if (check2 != null) {
                ro.previousTariffCheck = check2;
            }
            if (check != null) {
                for (WS_TariffCheck.Item item : check.details) {
                    if (item.optional != null && item.optional) {
                        extras.add(new OrderExtra(item.title, item.value));
                    }
                }
            }
            ro.tariffCheck = check;
            ro.extras = extras;

            if (order.parameters.enabledVoiceNotification != null) {
                ro.voiceNotification = order.parameters.enabledVoiceNotification;
            }
            if (order.parameters.enabledSmsNotification != null) {
                ro.smsNotification = order.parameters.enabledSmsNotification;
            }
            if (order.parameters.tariff != null) {
                ro.tariff = order.parameters.tariff;
            }
            ro.cost = order.parameters.payWithBonuses;
        }
        return ro;
    }

    /**
     * Like getOffered and getPreorders, this returns a copy taken under the lock.
     */
    public synchronized List<RideOrder> getActive() {
        List<RideOrder> all = new ArrayList<>();
        all.addAll(active);
        return all;
    }

    public synchronized List<RideOrder> getOffered() {
        List<RideOrder> all = new ArrayList<>();
        all.addAll(offered);
        return all;
    }

    public synchronized boolean hasRunning() {
        // True when any preorder has status 4, the same answer hasRunningPreorder gives.
        List<RideOrder> orders = getPreorders();
        if (orders != null) {
            for (RideOrder order : orders) {
                if (order.orderStatus == 4) {
                    return true;
                }
            }
        }
        return false;
    }

    public synchronized List<RideOrder> getPreorders() {
        List<RideOrder> all = new ArrayList<>();
        all.addAll(preorders);
        return all;
    }

    public synchronized ArrayList<RideOrder> getAllOrders() {
        // The order is active, offered, preorders, then the selected order, so an order held in
        // two places appears twice.
        ArrayList<RideOrder> all = new ArrayList<>();
        all.addAll(active);
        all.addAll(offered);
        all.addAll(preorders);
        if (current != null) {
            all.add(current);
        }
        return all;
    }

    public synchronized int countCategory(int cat) {
        // Any cat besides 0 and 1, including 3, returns the preorder count.
        return cat == 0 ? active.size() : cat == 1 ? offered.size() : preorders.size();
    }

    private synchronized void sortOffered() {
        // Offered orders are sorted by reserveTime, and a list of fewer than two needs no sort.
        if (offered.size() < 2) {
            return;
        }
        Collections.sort(offered, new PreorderTimeComparator(this));
    }

    private synchronized void sortPreorders() {
        if (preorders.size() < 2) {
            return;
        }
        Collections.sort(preorders, new IndicateTimeComparator(this));
    }

    public synchronized void clearCurrent() {
        current = null;
    }

    public synchronized void updateLocation(Location location) {
        // Only preorders with status 4 get their costs recomputed from the new fix, and a null
        // location does nothing.
        if (preorders == null || location == null) {
            return;
        }
        for (RideOrder order : preorders) {
            if (order.orderStatus == 4) {
                order.updateCosts(location.getLatitude(), location.getLongitude());
            }
        }
    }

    public boolean hasRunningPreorder() {
        Iterator it = getPreorders().iterator();
        while (it.hasNext()) {
            if (((RideOrder) it.next()).orderStatus == 4) {
                return true;
            }
        }
        return false;
    }

    public Long firstRunningId() {
        // Walks the live preorder list in its startDate order and returns the first status-4 order
        // whose key does not end in "Cont", or null if there is none.
        Iterator it = preorders.iterator();
        while (it.hasNext()) {
            RideOrder ro = (RideOrder) it.next();
            if (ro.orderStatus == 4 && !ro.getKey().endsWith("Cont")) {
                return ro.routeId;
            }
        }
        return null;
    }

    public boolean hasUnfinished() {
        // An empty list gives false. Otherwise the result is true as soon as one preorder has a
        // status other than 7.
        if (getPreorders() == null || getPreorders().size() == 0) {
            return false;
        }
        for (RideOrder order : getPreorders()) {
            if (order.orderStatus == 7) {
                continue;
            }
            return true;
        }
        return false;
    }

    public RideOrder findConflicting(long id) {
        // Reads the preorders of the store held by AppServices.getDriverData().orderList, not
        // necessarily this instance. Returns the first status-2 order with another route id.
        List<RideOrder> orders = AppServices.getDriverData().orderList.getPreorders();
        for (RideOrder order : orders) {
            if (order.routeId != id && order.orderStatus == 2) {
                return order;
            }
        }
        return null;
    }

    public void removeAt(int position, int tabIndex) {
        // For 3 the position is ignored and the selected order is cleared. Otherwise the index is
        // applied to the live list and must be in range.
        if (tabIndex == 3) {
            current = null;
        } else {
            List<RideOrder> category = getCategory(tabIndex);
            category.remove(position);
        }
    }
}
