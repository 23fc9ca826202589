/*
 * Tells the driver about orders through static methods sharing mute and slot state. Offers become
 * system notifications cycling through ids 111 to 113, with the route id kept per slot so
 * cancelOrderNotification can remove one order's notification. Depending on the driver's
 * notification mode, an offer can also open a message box screen. Reserved orders open the work
 * screen directly instead of posting a notification. Setting muted makes every show method return
 * early; the cancel methods ignore it.
 */
package ru.aldera.hivetaxidriverapp.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.hivetaxi.driver.kaptanist.R;

import java.util.List;

import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.AppServices;
import ru.aldera.hivetaxidriverapp.model.RideOrder;
import ru.aldera.hivetaxidriverapp.ui.AOrderMessageBox;
import ru.aldera.hivetaxidriverapp.ui.ActivityWork;

public class OrderNotifier {

    /**
     * Both the next notification id and the PendingIntent request code; it cycles 111, 112, 113
     * and then back to 111.
     */
    private static int notificationId = 111;
    /**
     * Route id last shown in each slot, indexed by notification id minus 111.
     */
    private static long[] notifiedOrderIds = new long[3];
    public static boolean muted = false;

    /**
     * Sends the PendingIntent at once, so the work screen opens with the order id instead of a
     * notification being posted.
     */
    public static void showReservedOrder(Long orderId) {
        if (muted) return;
        Context context = App.instance;

        Intent intent = new Intent(context, ActivityWork.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("orderId", orderId);
        intent.setAction("ACTION_SHOW_ORDER_STATUS_RESERVED");

        PendingIntent pIntent = PendingIntent.getActivity(context, notificationId, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        try {
            pIntent.send();
        } catch (PendingIntent.CanceledException e) {
            e.printStackTrace();
        }
    }

    public static void showOfferNotification(RideOrder order) {
        if (muted) return;
        Context context = App.instance;

        NotificationManager notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);

        // Mode 1 always tries the message box, mode 2 only when the is_show_box_order preference
        // is on, other modes never; the notification is posted in every mode.
        switch (AppServices.getDriverData().config.getOrderNotificationMode()) {
            case 1:
                showOrderBox(order, context);
                break;
            case 2:
                boolean isShowBoxOrder = AppServices.getSettings().getBoolPref("is_show_box_order");
                if (isShowBoxOrder) {
                    showOrderBox(order, context);
                }
                break;
            default:
                break;
        }

        Intent intent = new Intent(context, ActivityWork.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("orderId", order.routeId);
        intent.setAction("SHOW_OFFER_ORDER");
        PendingIntent pIntent = PendingIntent.getActivity(context, notificationId, intent, PendingIntent.FLAG_CANCEL_CURRENT);

        // A distance of 0 shows as "--".
        String speed = order.distanceToStart == 0 ? "--" : TextFormatter.formatFloatRounded(order.distanceToStart);
        String text = speed + " " + context.getString(R.string.distance_string) + ", "
                + (int) order.clientCost + " ";
        boolean isNotificOldVersions = true;
        // Before Lollipop the app icon is used as the small icon; from Lollipop on, the separate
        // notification icon.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            isNotificOldVersions = false;
        }
        NotificationCompat.Builder nBuilder = new NotificationCompat.Builder(context)
                .setSmallIcon(isNotificOldVersions ? R.drawable.app_icon : R.drawable.notification_icon)
                .setContentTitle(order.startAddress)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(text))
                .setContentText(text).setTicker(order.startAddress)
                .setAutoCancel(true);
        nBuilder.setContentIntent(pIntent);
        Notification notification = nBuilder.build();
        if (notificationManager != null) {
            notificationManager.notify(notificationId, notification);
        }
        // Records the order for this slot before advancing; the fourth offer reuses id 111 and
        // replaces the first offer's notification and record.
        notifiedOrderIds[notificationId - 111] = order.routeId;
        notificationId++;
        if (notificationId >= 114) {
            notificationId = 111;
        }
    }

    private static void showOrderBox(RideOrder order, Context context) {
        // The box opens only when not muted, the work screen is paused (App.countRunning 2), the
        // state is connected and every own order is only reserved (status 7).
        boolean showOrderBox = !muted && (App.countRunning == 2 && AppServices.getConfig().isConnected() && !hasNonCompletedOrder());
        if (showOrderBox) {
            launchOrderMessageBox(order, context);
        }
    }

    /**
     * Returns true as soon as one preorder has a status other than 7, and false for an empty list.
     */
    private static boolean hasNonCompletedOrder() {
        List<RideOrder> currentOrders = AppServices.getDriverData().orderList.getPreorders();
        for(RideOrder currentOrder : currentOrders) {
            if (currentOrder.orderStatus != 7) {
                return true;
            }
        }
        return false;
    }

    private static void launchOrderMessageBox(RideOrder order, Context context) {
        if (muted || order == null) {
            return;
        }
        Intent intent = new Intent(context, AOrderMessageBox.class);
        intent.putExtra("orderId_box", order.routeId);
        intent.setAction("SHOW_ORDER_MESSAGE");
        PendingIntent pIntent = PendingIntent.getActivity(context, notificationId, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        try {
            pIntent.send();
        } catch (PendingIntent.CanceledException e) {
            e.printStackTrace();
        }
    }

    public static void cancelAllNotifications() {
        NotificationManager nMgr = (NotificationManager) App.instance.getSystemService(Context.NOTIFICATION_SERVICE);
        if (nMgr != null) {
            nMgr.cancelAll();
        }
    }

    /**
     * Every slot that holds the id is cancelled, so an order offered more than once loses all its
     * notifications.
     */
    public static void cancelOrderNotification(long orderId) {
        NotificationManager nMgr = (NotificationManager) App.instance.getSystemService(Context.NOTIFICATION_SERVICE);
        if (nMgr != null) {
            if (notifiedOrderIds[0] == orderId) {
                nMgr.cancel(111);
            }
            if (notifiedOrderIds[1] == orderId) {
                nMgr.cancel(112);
            }
            if (notifiedOrderIds[2] == orderId) {
                nMgr.cancel(113);
            }
        }
    }
}
