/*
 * Applies a server update to one of the driver's order lists, chosen by params.name and split into
 * added, updated and removed orders. Added and updated orders are merged into the local list. On
 * the assigned list, an order whose status compares newer than the stored one can be chosen for
 * opening, can request a taximeter tariff and can play a sound. Removed ids are dropped after
 * their taximeters stop. On an initial view, so is every local order that the message does not
 * mention. Events posted at the end report which orders changed, whether the list changed and what
 * the UI should show.
 */
package ru.aldera.hivetaxidriverapp.network.methods;

import com.google.gson.annotations.SerializedName;

import java.util.HashSet;
import java.util.List;

import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.AppServices;
import ru.aldera.hivetaxidriverapp.bus.BusIsStartOrdersViewApply;
import ru.aldera.hivetaxidriverapp.bus.BusOrderRemoved;
import ru.aldera.hivetaxidriverapp.bus.BusOrdersListChanged;
import ru.aldera.hivetaxidriverapp.bus.BusUpdateOrders;
import ru.aldera.hivetaxidriverapp.bus.BusWishShowOrder;
import ru.aldera.hivetaxidriverapp.bus.BusWishShowOrderList;
import ru.aldera.hivetaxidriverapp.model.RideOrder;
import ru.aldera.hivetaxidriverapp.model.StatusComparator;
import ru.aldera.hivetaxidriverapp.network.WSMessage;
import ru.aldera.hivetaxidriverapp.network.WSOrderTariffForTaximeter;
import ru.aldera.hivetaxidriverapp.network.models.WS_Order;
import ru.aldera.hivetaxidriverapp.taximeter.TariffStrategy;
import ru.aldera.hivetaxidriverapp.taximeter.TaximeterRegistry;
import ru.aldera.hivetaxidriverapp.util.OrderNotifier;
import ru.aldera.hivetaxidriverapp.util.OrderTimerManager;

/**
 * Update information about the driver's order lists.
 */
public class WSMethodOrdersViewUpdated extends WSMessage {
    /**
     * Payload of the message: name picks the list, added and updated hold WS_Order objects, and
     * removed holds bare ids.
     */
    public class ReceivedOrdersList {
        public String           name;
        public List<WS_Order>   added;
        public List<WS_Order>   updated;
        public List<Long>       removed;
    }

    /**
     * Only the value "Order.view.initialized" is checked. It turns on the removal of local orders
     * that the message leaves out.
     */
    @SerializedName("method")
    public String method;

    @SerializedName("params")
    ReceivedOrdersList params;

    @Override
    public void handle() {
        super.handle();

        // Done on every message, including error or empty ones, before any list processing.
        AppServices.getDriverData().online = false;
        App.instance.getBus().post(new BusIsStartOrdersViewApply(false));

        // 1 - preorders, 2 - assigned orders, 0 - any other list
        int listType = 0;
        if (params.name.equals("driver.preorders")) listType = 1;
        else if (params.name.equals("driver.assigned"))  listType = 2;

        boolean orderAdded = false, preOrderAdded = false;
        boolean orderRemoved = false;
        long orderToOpenId = -1;

        HashSet<Long> updOrders = new HashSet<>();
        // An initial view describes the whole list, so the showAll pass later removes any local
        // order it does not mention.
        boolean showAll = method.equals("Order.view.initialized");

        // Null entries are first purged from the live list. The copy is walked from the end so
        // that removeAt(i) does not shift indices still to be visited. For example, nulls at 1 and
        // 3 are removed as 3, then 1.
        List<RideOrder> origList = AppServices.getDriverData().orderList.copyOrders(listType);
        int origRoCount = origList.size();
        for (int i = origRoCount - 1; i >= 0; i--) {
            RideOrder ro = origList.get(i);
            if (ro == null)
                AppServices.getDriverData().orderList.removeAt(i, listType);
        }

        // These track the highest status seen among qualifying assigned orders. orderToOpenId
        // stays at -1 when no order qualifies.
        int orderToOpenStatus = 0;
        boolean existsInCallList7Orders = false;

        for (WS_Order wo : params.added) {
            // Every added id joins updOrders, even when updateFromOrder returns null.
            updOrders.add(wo.id);

            // OrderHistory decides what is new. An id it does not know yet counts as a new order
            // on list 0 or a new preorder on list 1, and it is recorded so a later message does
            // not count it again.
            if (!AppServices.getOrderHistory().hasOrder(wo.id) && listType == 0) {
                orderAdded = true;
                // insert order to local list
                AppServices.getOrderHistory().ensureOrder(wo.id);
            }

            if (!AppServices.getOrderHistory().hasOrder(wo.id) && listType == 1) {
                preOrderAdded = true;
                // insert order to local list
                AppServices.getOrderHistory().ensureOrder(wo.id);
            }

            // Set for every added order, so any addition also posts BusOrdersListChanged at the
            // end.
            orderRemoved = true;
            RideOrder ro = AppServices.getDriverData().orderList.updateFromOrder(wo, listType);
            if (ro != null) {
                if (listType == 2) {
                    StatusComparator prevStatus = AppServices.getOrderHistory().getOrder(ro.routeId);
                    // An assigned order acts here only when OrderHistory has no entry for it, or
                    // when its status compares as 1 against the stored lastStatus. A repeat of the
                    // same status does nothing in this block.
                    if (prevStatus == null || StatusComparator.compare(ro.orderStatus, prevStatus.lastStatus) == 1) {
                        // The sound plays only for an order with no history entry, or one whose
                        // stored status was 7 or 1.
                        if (prevStatus == null || prevStatus.lastStatus == 7 || prevStatus.lastStatus == 1) {
                            AppServices.getSoundPlayer().play(4, false);
                        }

                        OrderTimerManager.getOrCreateOrder(ro.routeId);

                        // A status-7 order never becomes the order to open. It only sets
                        // existsInCallList7Orders.
                        if (ro.orderStatus != 7 && StatusComparator.compare(ro.orderStatus, orderToOpenStatus) == 1) {
                            orderToOpenStatus = ro.orderStatus;
                            orderToOpenId = ro.routeId;
                        }

                        if (ro.orderStatus == 7)
                            existsInCallList7Orders = true;

                        // Tariffs are requested only while shiftStatus is not -1, the value
                        // WSMethodOnShiftEnded sets.
                        if (AppServices.getDriverData().shiftStatus != -1)
                            ro.tariffRequestId = WSOrderTariffForTaximeter.request(ro.routeId);
                    }
                } else if (listType == 0 && App.countRunning == 2){
                    // The offer notification for list-0 orders is shown only while
                    // App.countRunning equals 2.
                    OrderNotifier.showOfferNotification(ro);
                }

                // The timer entry takes the current status for every order that updateFromOrder
                // returned.
                StatusComparator orderCounter = OrderTimerManager.getOrCreateOrder(ro.routeId);
                // This is written after the checks above, which compare against the status stored
                // by earlier messages.
                orderCounter.lastStatus = ro.orderStatus;
            }
        }

        // Each sound plays once per message, however many orders were new.
        if (orderAdded)     AppServices.getSoundPlayer().play(0, false);
        if (preOrderAdded)  AppServices.getSoundPlayer().play(6, false);

        // мои изменненные заказы
        boolean needUpdateRoute = false;    // изменился ли маршрут в активновном заказе
        for (WS_Order wo : params.updated) {
            RideOrder ro = AppServices.getDriverData().orderList.updateFromOrder(wo, listType);
            updOrders.add(wo.id);
            // Like the added loop: an order whose update was dropped (empty route) is skipped.
            if (ro != null && listType == 2) {
                StatusComparator prevStatus = AppServices.getOrderHistory().getOrder(ro.routeId);
                if (prevStatus == null || StatusComparator.compare(ro.orderStatus, prevStatus.lastStatus) == 1) {
                    // Inside this branch, prevStatus switches to the timer entry, so a missing
                    // history entry never reaches the assignment below. Outside the branch, the
                    // OrderHistory entry itself is updated.
                    prevStatus = OrderTimerManager.getOrCreateOrder(ro.routeId);

                    // Unlike in the added loop, status 7 is not excluded from being chosen here.
                    if (StatusComparator.compare(ro.orderStatus, orderToOpenStatus) == 1) {
                        orderToOpenStatus = ro.orderStatus;
                        orderToOpenId = ro.routeId;
                    }
                }
                prevStatus.lastStatus = ro.orderStatus;

                // needUpdateRoute is set only while a shift is active and the update carries a
                // route, car options or parameters. It plays one sound after the loop.
                if (AppServices.getDriverData().shiftStatus != -1) {
                    ro.tariffRequestId = WSOrderTariffForTaximeter.request(ro.routeId);
                    if (wo.route != null || wo.carOptions != null || wo.parameters != null)
                        needUpdateRoute = true;
                }
            }
        }

        if (needUpdateRoute) {
            AppServices.getSoundPlayer().play(3, false);
        }

        // The lookup is limited to the named list. An id not found there is ignored, yet it still
        // marks the list as changed.
        for (Long id : params.removed) {
            orderRemoved = true;
            RideOrder ro = AppServices.getDriverData().orderList.findInCategory(id, listType);
            if (ro != null) {
                stopTaximeters(ro);
                // waiting is read before the removal so that the event can carry it.
                boolean waiting = ro.waiting;
                AppServices.getDriverData().orderList.removeFromCategory(id, listType);
                App.instance.getBus().post(new BusOrderRemoved(id, waiting, listType));
                OrderNotifier.cancelOrderNotification(id);
            }
        }
        if (showAll) {
            // An order counts as mentioned if its routeId matches any added or updated id. For
            // example, local orders 5 and 8, with 5 added and nothing updated, leave 8 to be
            // removed.
            for (RideOrder ro : AppServices.getDriverData().orderList.copyOrders(listType)) {
                boolean found = false;
                for (WS_Order w: params.added)
                    if (w.id == ro.routeId) {
                        found = true;
                        break;
                    }

                if (found)
                    continue;

                for (WS_Order w: params.updated)
                    if (w.id == ro.routeId) {
                        found = true;
                        break;
                    }

                if (!found) {
                    orderRemoved = true;
                    stopTaximeters(ro);
                    AppServices.getDriverData().orderList.removeFromCategory(ro.routeId, listType);
                    App.instance.getBus().post(new BusOrderRemoved(ro.routeId, ro.waiting, listType));
                    OrderNotifier.cancelOrderNotification(ro.routeId);
                }
            }
        }

        // A chosen assigned order opens its card. Otherwise, if any status-7 order arrived, the
        // order list opens instead.
        // открыть карточку нового вызова
        if (orderToOpenId > 0) {
            App.instance.getBus().post(new BusWishShowOrder(orderToOpenId, 3));
        } else if (existsInCallList7Orders) {
            App.instance.getBus().post(new BusWishShowOrderList(3));
        }
        if (orderRemoved) App.instance.getBus().post(new BusOrdersListChanged());

        // Posted only if the message named at least one added or updated order.
        if (updOrders.size() > 0) App.instance.getBus().post(new BusUpdateOrders(updOrders));
    }

    /**
     * Stops the order's route and continuation taximeters; both removal paths call it before the
     * order leaves the list.
     */
    private static void stopTaximeters(RideOrder ro) {
        // The route and continuation taximeters are looked up under separate keys. Either one may
        // be absent and is then skipped.
        final TariffStrategy start = TaximeterRegistry.getInstance().getTaximeter(ro.getRouteKey());
        if (start != null)
            start.stop();
        final TariffStrategy cont = TaximeterRegistry.getInstance().getTaximeter(ro.getContinuationKey());
        if (cont != null)
            cont.stop();
    }
}
