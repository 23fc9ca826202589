/*
 * Shows one ride order as a self-dismissing popup activity. An intent carrying an order id is
 * resolved against the driver's order list, and bindOrder draws the order into the row views. A
 * countdown runs while the box is open. Touch handling closes the box on a fast horizontal swipe,
 * and on a plain release it opens the work screen for that order. The event bus registration made
 * in onCreate is undone in onDestroy, together with the view bindings and the timer.
 */
package ru.aldera.hivetaxidriverapp.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.hivetaxi.driver.kaptanist.R;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.AppServices;
import ru.aldera.hivetaxidriverapp.util.TextFormatter;
import ru.aldera.hivetaxidriverapp.model.RideOrder;

public class AOrderMessageBox extends AppCompatActivity {

    @InjectView(R.id.order_row_status_icon)
    ImageView orderRowStatusIcon;
    @InjectView(R.id.order_row_status)
    TextView orderRowStatus;

    @InjectView(R.id.current_orders_row)
    LinearLayout currentOrdersRow;
    @InjectView(R.id.io_distance_to_start_icon)
    ImageView ioDistanceToStartIcon;
    @InjectView(R.id.order_info_dt_supply_distance)
    TextView orderRowSupplyDistance;
    @InjectView(R.id.order_row_km)
    TextView orderRowKm;
    @InjectView(R.id.order_info_dt_preicon)
    ImageView ordersRowPreicon;
    @InjectView(R.id.order_info_dt_pretime)
    TextView ordersRowPretime;
    @InjectView(R.id.orders_list_fare_short_name)
    TextView ordersListFareShortName;
    @InjectView(R.id.order_row_start_addr)
    TextView orderRowStartAddr;
    @InjectView(R.id.order_row_finish_addr)
    TextView orderRowFinishAddr;
    @InjectView(R.id.order_row_beznal)
    ImageView orderRowBeznal;
    @InjectView(R.id.order_row_client_cost)
    TextView orderRowClientCost;
    @InjectView(R.id.order_row_driver_cost)
    TextView orderRowDriverCost;
    @InjectView(R.id.order_row_driver_cost_minimum)
    TextView orderRowDriverCostMinimum;

 /**
  * Obtained on ACTION_DOWN and reused on later downs after clear(). It is recycled and set to null
  * on ACTION_CANCEL and on a fast-swipe ACTION_UP.
  */
 private VelocityTracker velocityTracker = null;
 /**
  * Largest horizontal velocity seen in the current gesture, in pixels per second. It is reset to 0
  * on each ACTION_DOWN and compared against 2000 on move and on release.
  */
 private float maxXVelocity = 0;
 private float maxYVelocity = 0;

    /**
     * Set from the intent in onNewIntent and read on release to build the work-screen intent. It
     * stays null if no matching intent has arrived.
     */
    private RideOrder currentOrder;
    private CountDownTimer messageTimer;

    @SuppressWarnings("ConstantConditions")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme has to be applied before super.onCreate and setContentView so that the
        // inflated dialog layout uses it.
        setTheme(AppServices.getSettings().getOrderDialogTheme());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_orders_rowlayout);
        // Views must be bound before onNewIntent runs below, because bindOrder writes into them.
        ButterKnife.inject(this);
        App.instance.getBus().register(this);
        startTimer();

        // The launch intent goes through the same onNewIntent path as later intents, so first and
        // repeat deliveries bind the same way.
        if (getIntent() != null) {
            onNewIntent(getIntent());
        }
    }

    private void startTimer() {
        // Cancelling any earlier timer first keeps a single countdown running when startTimer is
        // called more than once.
        if (messageTimer != null)
            messageTimer.cancel();

        //окно висит 7 секунд
        messageTimer = new MessageCountDownTimer(this, 7000, 1000);
        messageTimer.start();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    public void onNewIntent(Intent intent) {
        Bundle extras = intent.getExtras();
        // Only an intent with action SHOW_ORDER_MESSAGE and an orderId_box extra causes a rebind.
        // Any other intent leaves currentOrder and the views as they were.
        if (extras != null && extras.containsKey("orderId_box")
                && "SHOW_ORDER_MESSAGE".equals(intent.getAction())) {
            final long orderId;
            orderId = extras.getLong("orderId_box", 0);

            // findById may return null for an id no longer in the list, and bindOrder then closes
            // the box.
            currentOrder = AppServices.getDriverData().orderList.findById(orderId);
            bindOrder(currentOrder);
        }
    }

    private void bindOrder(RideOrder order) {
        if (order == null) {
            finish();
            return;
        }

        String finishAddr = order.endAddress;
        Context context = AppServices.getContext();

        if (finishAddr == null || finishAddr.isEmpty())
            finishAddr = context.getResources().getString(R.string.currentOrdersNoFinishAddr);

        boolean hasIntermediatePoints = order.hasIntermediatePoints;
        // Example: "Main St" becomes "... Main St". The prefix is also added to the
        // no-finish-address fallback text.
        if (hasIntermediatePoints)
            finishAddr = "... " + finishAddr;

        // pickByTheme chooses one of the two color resource ids from the current theme setting,
        // and resolveColor turns that id into a color value.
        int textMainColor = AppServices.getSettings().pickByTheme(R.color.text_main, R.color.text_white);

        orderRowFinishAddr.setText(finishAddr);
        orderRowStartAddr.setTextColor(resolveColor(textMainColor));
        orderRowFinishAddr.setTextColor(resolveColor(textMainColor));
        orderRowStartAddr.setText(order.startAddress);

        String orderCheckComplete = orderRowClientCost.getContext().getString(R.string.order_info_by_way_);

        // The client cost shows a placeholder until the check is complete. After that, clientCost
        // is shown as money.
        orderRowClientCost.setText(!order.isCheckComplete()
                ? orderCheckComplete
                : TextFormatter.buildPlainMoney(context, TextFormatter.toCents(order.clientCost)));
        // Size follows clientCost alone: a zero total is drawn at 14sp even when the check is
        // complete.
        orderRowClientCost.setTextSize(TypedValue.COMPLEX_UNIT_SP, order.clientCost == 0 ? 14f : 24f);

        // With a tip amount, the main driver line shows tipAmount, and the small line shows
        // fixedCost rounded by TextFormatter.roundToInt inside the mincost string. Without a tip,
        // fixedCost itself becomes the main line. Every branch writes both views, so a rebind
        // through onNewIntent leaves no text from a previous order.
        if(order.tipAmount != null){
            orderRowDriverCost.setText(
                    TextFormatter.buildMoneyWithPrefix(context, "", order.tipAmount));
            if(order.fixedCost != null) {
                orderRowDriverCostMinimum.setText(TextFormatter.buildTypefaceSpans(
                        String.format(context.getResources().getString(R.string.order_list_view_mincost_),
                                ""+TextFormatter.roundToInt(order.fixedCost.floatValue()).toString())));
            }else {
                orderRowDriverCostMinimum.setText("");
            }
        }else {
            if(order.fixedCost != null) {
                orderRowDriverCost.setText(TextFormatter.buildPlainMoney(context, TextFormatter.toCents(order.fixedCost)));
            }else  {
                orderRowDriverCost.setText("");
            }
            orderRowDriverCostMinimum.setText("");
        }

        // The start-distance icon depends only on the enabled flag.
        ioDistanceToStartIcon.setImageResource(order.enabled
                ? R.drawable.io_distance
                : R.drawable.v3_ic_distance_from_finish);

        // Status codes 2, 3 and 4 each show their own status icon and header text and hide both
        // distance views. Any other status hides the status views and shows preorder time and
        // distance instead.
        if (order.orderStatus == 4) {
            orderRowStatusIcon.setVisibility(View.VISIBLE);
            orderRowStatusIcon.setImageResource(R.drawable.orders_list_work_current);
            orderRowStatus.setVisibility(View.VISIBLE);
            orderRowStatus.setText(R.string.order_work_header_work);
            orderRowKm.setVisibility(View.GONE);
            orderRowSupplyDistance.setVisibility(View.GONE);

        } else if (order.orderStatus == 3) {
            orderRowStatusIcon.setVisibility(View.VISIBLE);
            orderRowStatusIcon.setImageResource(R.drawable.orders_list_adress_client_current);
            orderRowStatus.setVisibility(View.VISIBLE);
            orderRowStatus.setText(R.string.order_work_header_wait);
            orderRowKm.setVisibility(View.GONE);
            orderRowSupplyDistance.setVisibility(View.GONE);

        } else if (order.orderStatus == 2) {
            orderRowStatusIcon.setVisibility(View.VISIBLE);
            orderRowStatusIcon.setImageResource(R.drawable.orders_list_assigned_client_current);
            orderRowStatus.setVisibility(View.VISIBLE);
            orderRowStatus.setText(R.string.order_work_header_go);
            orderRowKm.setVisibility(View.GONE);
            orderRowSupplyDistance.setVisibility(View.GONE);

        } else {
            orderRowStatusIcon.setVisibility(View.GONE);
            orderRowStatus.setVisibility(View.GONE);
            orderRowKm.setVisibility(View.VISIBLE);
            orderRowSupplyDistance.setVisibility(View.VISIBLE);

            // An overdue order takes precedence over preorder text. The pretime view shows the
            // confirm string in the theme's danger color, and the preorder icon is hidden.
            if (order.isOverdue()) {
                ordersRowPreicon.setVisibility(View.GONE);
                ordersRowPretime.setVisibility(View.VISIBLE);
                ordersRowPretime.setText(R.string.order_info_confirm);
                int textColor = AppServices.getSettings().pickByTheme(
                        R.color.text_danger, R.color.night_text_danger);
                ordersRowPretime.setTextColor(resolveColor(textColor));
            } else if (order.preorder) {
                String reserveTimeText = order.reserveTimeText;
                String reserveDateTimeText = order.reserveDateTimeText;
                // reserveTimeText wins over reserveDateTimeText. When both are null, the icon and
                // time views keep their earlier visibility, but the text color below is still
                // applied.
                if (reserveTimeText != null) {
                    ordersRowPretime.setText(reserveTimeText);
                    ordersRowPreicon.setImageResource(R.drawable.orders_list_time);
                    ordersRowPreicon.setVisibility(View.VISIBLE);
                    ordersRowPretime.setVisibility(View.VISIBLE);
                } else if (reserveDateTimeText != null) {
                    ordersRowPretime.setText(reserveDateTimeText);
                    ordersRowPreicon.setImageResource(R.drawable.orders_list_calendar);
                    ordersRowPreicon.setVisibility(View.VISIBLE);
                    ordersRowPretime.setVisibility(View.VISIBLE);
                }

                int textColor = AppServices.getSettings()
                        .pickByTheme(R.color.text_extra, R.color.night_text_extra);
                ordersRowPretime.setTextColor(App.instance.getResources().getColor(textColor));
            } else {
                ordersRowPreicon.setVisibility(View.GONE);
                ordersRowPretime.setVisibility(View.GONE);

            }
            // Pricing mode 2 hides both distance views, overriding the VISIBLE that was set just
            // above for this branch.
            if (order.getPricingMode() == 2) {
                orderRowSupplyDistance.setVisibility(View.GONE);
                orderRowKm.setVisibility(View.GONE);
            } else {
                orderRowSupplyDistance.setVisibility(View.VISIBLE);
                orderRowKm.setVisibility(View.VISIBLE);
                // A distance of exactly 0 shows "--" instead of a number.
                if (order.distanceToStart == 0) {
                    orderRowSupplyDistance.setText("--");
                } else
                    orderRowSupplyDistance.setText(TextFormatter.formatFloatRounded(order.distanceToStart));
            }
        }

        // Paid orders show the beznal icon and recolor the client cost. Unpaid orders only hide
        // the icon and leave the client cost color untouched.
        if (order.paid) {
            orderRowBeznal.setVisibility(View.VISIBLE);
            orderRowClientCost.setTextColor(resolveColor(R.color.text_extra));
        } else {
            orderRowBeznal.setVisibility(View.GONE);
        }

        // The tariff label appears only for a non-null tariff whose short name is non-empty.
        if(order.tariff == null || order.tariff.shortName == null || order.tariff.shortName.length() == 0) {
            ordersListFareShortName.setVisibility(View.GONE);
        }else {
            ordersListFareShortName.setVisibility(View.VISIBLE);
            ordersListFareShortName.setText(order.tariff.shortName);
        }
    }

    @Override
 public boolean onTouchEvent(MotionEvent ev) {
  // Every touch event is consumed (true is returned), so the box itself chooses between
  // swipe-to-dismiss and tap-to-open.
  switch (ev.getActionMasked()) {
   case MotionEvent.ACTION_DOWN: {
    // A new gesture reuses the existing tracker if there is one and zeroes both velocity maxima.
    if(velocityTracker == null) {
     velocityTracker = VelocityTracker.obtain();
    } else {
     velocityTracker.clear();
    }
    velocityTracker.addMovement(ev);
    maxXVelocity = 0;
    maxYVelocity = 0;
    break;
   }
   case MotionEvent.ACTION_MOVE : {
    // A move that arrives with no tracker, for example after a cancel, closes the box.
    if(velocityTracker == null) {
     finish();
    } else {
     velocityTracker.addMovement(ev);
     // Units of 1000 give velocity in pixels per second. Only values above the stored maximum are
     // kept, and a maximum past 2000 closes the box in mid-swipe.
     velocityTracker.computeCurrentVelocity(1000);
     float velX = velocityTracker.getXVelocity();
     float velY = velocityTracker.getYVelocity();
     if(velX > maxXVelocity) { maxXVelocity = velX; }
     if(velY > maxYVelocity) { maxYVelocity = velY; }
     if(maxXVelocity > 2000 || maxXVelocity < -2000) finish();
    }
    break;
   }
   case MotionEvent.ACTION_CANCEL: {
    if(velocityTracker != null) {
     velocityTracker.recycle();
     velocityTracker = null;
    }
    break;
   }
   case MotionEvent.ACTION_UP: {
    // A release whose peak horizontal velocity stayed within 2000 counts as a tap. It opens
    // ActivityWork for the current order's routeId with CLEAR_TOP, then closes the box even if
    // there is no order. Example: a peak of 1500 opens the order, while a peak of 2500 skips this
    // branch.
    if(maxXVelocity < 2000 && maxXVelocity > -2000) {
     if (currentOrder != null) {
      Intent starter = new Intent(this, ActivityWork.class)
        .putExtra("orderId", currentOrder.routeId)
        .setAction("SHOW_OFFER_ORDER")
        .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
      startActivity(starter);
     }
     finish();
    } else if(velocityTracker != null) {
     // a fast swipe releases the tracker like a cancel
     velocityTracker.recycle();
     velocityTracker = null;
    }
    break;
   }
  }
  return true;
 }

    @SuppressWarnings("ConstantConditions")
    @Override
    public void onDestroy() {
        // Unregistering here matches the register in onCreate. The reset nulls the bound view
        // fields, and cancelling the timer stops its ticks once the activity is gone.
        App.instance.getBus().unregister(this);
        super.onDestroy();
        ButterKnife.reset(this);

        if (messageTimer != null)
            messageTimer.cancel();
    }

    /**
     * Resolves a color resource id to a color value against this activity's context.
     */
    private int resolveColor(int colorResId) {
        return ContextCompat.getColor(this, colorResId);
    }
}
