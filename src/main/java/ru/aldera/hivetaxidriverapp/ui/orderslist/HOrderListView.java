/*
 * Holds the views of one row in the orders list and fills them from a RideOrder. The adapter
 * creates one holder for each new row. The constructor inflates the row layout and injects the
 * view fields. bindOrder then sets the backgrounds, addresses, costs, tariff icons, status and
 * distances, and records the order's routeId in orderId. For orders in status 2, 3 or 4, binding
 * ends in showCountdown, which writes an mm:ss time and starts a one-second OrderRetryTimer
 * carrying the order id. refreshOrderTimer redraws that time from the latest copy of the order in
 * the driver data, but only while the row is still bound to that id.
 */
package ru.aldera.hivetaxidriverapp.ui.orderslist;

import android.content.Context;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.hivetaxi.driver.kaptanist.R;

import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.AppServices;
import ru.aldera.hivetaxidriverapp.model.DriverConfig;
import ru.aldera.hivetaxidriverapp.model.RideOrder;
import ru.aldera.hivetaxidriverapp.network.models.WS_Route;
import ru.aldera.hivetaxidriverapp.network.models.WS_Tariff;
import ru.aldera.hivetaxidriverapp.ui.views.CostView;
import ru.aldera.hivetaxidriverapp.util.TextFormatter;

public class HOrderListView {
    /**
     * The inflated row. The adapter returns it from getView and stores this holder as its tag.
     */
    public View rowView;

    /**
     * routeId of the order bound last. refreshOrderTimer compares against it, so a row reused for
     * another order ignores refreshes meant for the earlier one.
     */
    public long orderId;

    @InjectView(R.id.order_info_dt_supply_distance)
    TextView orderRowSupplyDistance;

    @InjectView(R.id.order_row_km)
    TextView orderRowKm;

    @InjectView(R.id.order_info_dt_preicon)
    ImageView ordersRowPreicon;

    @InjectView(R.id.order_info_dt_pretime)
    TextView ordersRowPretime;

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

    @InjectView(R.id.current_orders_row)
    LinearLayout currentOrdersRow;

    @InjectView(R.id.order_row_start_addr_shade)
    View orderRowStartAddrShade;

    @InjectView(R.id.order_row_finish_addr_shade)
    View orderRowFinishAddrShade;

    @InjectView(R.id.order_row_status_icon)
    ImageView orderRowStatusIcon;

    @InjectView(R.id.order_cost_modifier)
    ImageView orderCostModifier;

    @InjectView(R.id.order_row_status)
    TextView orderRowStatus;

    @InjectView(R.id.orders_list_fare_short_name)
    TextView ordersListFareShortName;

    @InjectView(R.id.order_row_tariff_type)
    ImageView orTariffType;

    @InjectView(R.id.io_distance_to_start_icon)
    ImageView ioDistanceToStartIcon;

    @InjectView(R.id.cont_distanse_to_start)
    LinearLayout contDistanseToStart;

    @InjectView(R.id.cont_distanse_route)
    LinearLayout contDistanseRoute;

    @InjectView(R.id.io_track_distance)
    TextView trackDistance;

    @InjectView(R.id.rub_driver_cos)
    CostView rubDriverCos;

    @InjectView(R.id.rub_min)
    CostView rubMin;

    @InjectView(R.id.rub_client_cost)
    CostView rubClientCost;

    /**
     * Timers started by this holder. countdownTimer is replaced on every showCountdown call.
     */
    CountDownTimer newOrderTimer = null;
    CountDownTimer countdownTimer = null;

    /**
     * Set by the constructor; startNewOrderTimer starts nothing while it is null.
     */
    OrdersListAdapter adapter;

    public HOrderListView(OrdersListAdapter adapter, ViewGroup parent) {
        this.adapter = adapter;
        // attachToRoot is false: the parent only supplies layout params, and the list attaches the
        // returned row itself.
        rowView = LayoutInflater.from(parent.getContext()).inflate(R.layout.current_orders_rowlayout, parent, false);
        // Fills the @InjectView fields through the generated injector. bindOrder dereferences
        // them, so this must run first.
        ButterKnife.inject(this, rowView);
    }

	private void startNewOrderTimer(RideOrder order)
	{
		if (adapter != null)
		{
            // Builds a timer with 3000 ms total and a 3000 ms interval, tied to this holder and
            // the order.
            newOrderTimer = new OrderExpiryTimer(this, 3000, 3000, order).start();
		}
	}

    /**
     * Does nothing for a null order, which leaves the row showing whatever it was bound to last.
     * The branches below set visibility explicitly because a reused row still carries the previous
     * order's state.
     */
    public void bindOrder(RideOrder order)
	{
		if (order != null) {
			orderId = order.routeId;

			if (order.initialized) {
				//Начинаем "время " обновления ордера
				startNewOrderTimer(order);
            }

			// Initialized orders get the new-order background and shade and start the timer; all
			// others get the normal background and the old shade.
			int bgId = order.initialized ? AppServices.getSettings().pickByTheme(R.drawable.order_new, R.drawable.night_order_new)
					: AppServices.getSettings().pickByTheme(R.drawable.order_normal, R.drawable.night_order_normal);

			currentOrdersRow.setBackgroundResource(bgId);

			// pickByTheme picks one of the two paired resources according to the current theme.
			int bgShadeNewResId = AppServices.getSettings().pickByTheme(R.drawable.order_text_to_opacity_new, R.drawable.night_order_text_to_opacity_new);
			int bgShadeOldResId = AppServices.getSettings().pickByTheme(R.drawable.order_text_to_opacity_old, R.drawable.night_order_text_to_opacity_old);

			orderRowStartAddrShade.setBackgroundResource(order.initialized ? bgShadeNewResId : bgShadeOldResId);
			orderRowFinishAddrShade.setBackgroundResource(order.initialized ? bgShadeNewResId : bgShadeOldResId);

			String endAddress = order.endAddress;

			Context context = AppServices.getContext();

			// A null or empty end address is replaced by a placeholder string. With intermediate
			// points the address gets a "... " prefix, and trim then strips only the outer spaces.
			if (endAddress == null || endAddress.isEmpty()) {
				endAddress = context.getResources().getString(R.string.currentOrdersNoFinishAddr);
			}

			if (order.hasIntermediatePoints) {
				endAddress = "... " + endAddress;
			}

			orderRowFinishAddr.setText(endAddress.trim());
			// startAddress is trimmed with no null check, so binding needs a non-null start
			// address.
			orderRowStartAddr.setText(order.startAddress.trim());

            WS_Tariff tariff = order.tariff;

			orderCostModifier.setVisibility(order.hasAdjustments() ? View.VISIBLE : View.GONE);

			// The client cost prefix depends on the tariff type id: 2 gives "~", 3 gives "≤", and
			// any other id or a null tariff gives none. When the check is not complete, the field
			// shows the order_info_by_way_ string instead of a cost.
			String prefix = "";
			if (tariff != null && tariff.getTypeId() == 2) {
				if (order.isCheckComplete()) {
					prefix = "~"; //нужно проставить знак
				} else {
					prefix = "";
				}
			} else if (tariff != null && tariff.getTypeId() == 3) {
				if (order.isCheckComplete()) {
					prefix = "≤";
				}
			}
			orderRowClientCost.setText(order.isCheckComplete() ? TextFormatter.formatCost(
							context,
							prefix,
							TextFormatter.roundCost(order.clientCost)
					) :
					orderRowClientCost.getContext().getString(R.string.order_info_by_way_));

			// Only tariff type 1 shows the fixed-cost icon; a null tariff and every other type
			// show the taximeter icon.
			if (tariff != null && tariff.getTypeId() == 1) {
				orTariffType.setImageResource(R.drawable.order_with_fixedcost);
			} else {
				orTariffType.setImageResource(R.drawable.order_with_taximeter);
			}

			ioDistanceToStartIcon.setImageResource(order.enabled ? R.drawable.v3_ic_distance_to_route : R.drawable.v3_ic_distance_from_finish);

			// With a tip amount, the driver cost shows the tip without its currency view, and the
			// minimum line shows fixedCost rounded by roundMinCost and put into the mincost format
			// string. Without a tip, the driver cost shows the rounded fixedCost with its currency
			// view, or "--" when fixedCost is null, and the minimum line is cleared.
			if (order.tipAmount != null) {
                rubDriverCos.setVisibility(View.GONE);
				orderRowDriverCost.setText(TextFormatter.formatCost(context, "", order.tipAmount));
                rubMin.setVisibility(order.fixedCost != null ? View.VISIBLE : View.GONE);
				if (order.fixedCost != null) {
					Float total = TextFormatter.roundMinCost(order.fixedCost.floatValue());

					orderRowDriverCostMinimum.setText(TextFormatter.toStyledText(
							String.format(
									context.getResources().getString(R.string.order_list_view_mincost_),
									total.toString()
							)
					));
				} else {
					orderRowDriverCostMinimum.setText("");
				}
			} else {
				if (order.fixedCost != null) {
					orderRowDriverCost.setText(TextFormatter.formatCost(context, "", TextFormatter.roundCost(order.fixedCost.floatValue())));
                    rubDriverCos.setVisibility(View.VISIBLE);
				} else {
					orderRowDriverCost.setText("--");
				}
				orderRowDriverCostMinimum.setText("");
				rubMin.setVisibility(View.GONE);
			}

            DriverConfig driverConfig = AppServices.getDriverData().config;

			// Status 4 counts elapsed work time up from endDate, and statuses 3 and 2 count down
			// to startDate. Any other status shows the overdue or preorder marker and the distance
			// to the start.
			if (order.orderStatus == 4) {
				orderRowStatusIcon.setVisibility(View.VISIBLE);
				orderRowStatusIcon.setImageResource(R.drawable.orders_list_work_current);
				orderRowStatus.setVisibility(View.VISIBLE);
				orderRowStatus.setText(R.string.order_work_header_work);
                contDistanseToStart.setVisibility(View.GONE);
                contDistanseRoute.setVisibility(View.GONE);

				// Counts up from endDate. For example, 125000 ms now minus 5000 ms gives 120 s,
				// shown as "02:00". Like refreshOrderTimer, this path clamps a negative value to 0.
				long currentWorkTimeinSeconds = Math.max(0L, ((driverConfig.getCurrentTime() - order.endDate.getMillis()) / 1000));
                showCountdown(orderId, (int) currentWorkTimeinSeconds, true);

			} else if (order.orderStatus == 3) {

				orderRowStatusIcon.setVisibility(View.VISIBLE);
				orderRowStatusIcon.setImageResource(R.drawable.orders_list_adress_client_current);
				orderRowStatus.setVisibility(View.VISIBLE);
				orderRowStatus.setText(R.string.order_work_header_wait);
                contDistanseToStart.setVisibility(View.GONE);
                contDistanseRoute.setVisibility(View.VISIBLE);

				// Once startDate has passed, status 3 shows the time past it in the danger color:
				// 60 s late gives -60, which is negated and shown as "01:00".
				long secondsLeftToOrderTime = ((order.startDate.getMillis() - driverConfig.getCurrentTime()) / 1000);
				int secondsLeftToOrderTimeInt = (int) secondsLeftToOrderTime;
				if (secondsLeftToOrderTime > 0) {
					showCountdown(orderId, secondsLeftToOrderTimeInt, true);
				} else {
					showCountdown(orderId, -secondsLeftToOrderTimeInt, false);
				}
			} else if (order.orderStatus == 2) {
				orderRowStatusIcon.setVisibility(View.VISIBLE);
				orderRowStatusIcon.setImageResource(R.drawable.orders_list_assigned_client_current);
				orderRowStatus.setVisibility(View.VISIBLE);
				orderRowStatus.setText(R.string.order_work_header_go);
                contDistanseToStart.setVisibility(View.GONE);
                contDistanseRoute.setVisibility(View.VISIBLE);

				// Unlike status 3, status 2 shows "00:00" in the danger color once startDate has
				// passed, instead of counting the overtime.
				long secondsLeftToOrderTime = ((order.startDate.getMillis() - driverConfig.getCurrentTime()) / 1000);
				int secondsLeftToOrderTimeInt = (int) secondsLeftToOrderTime;
				if (secondsLeftToOrderTime > 0) {
					showCountdown(orderId, secondsLeftToOrderTimeInt, true);
				} else {
					showCountdown(orderId, 0, false);
				}
			} else {
				orderRowStatusIcon.setVisibility(View.GONE);
				orderRowStatus.setVisibility(View.GONE);
                contDistanseToStart.setVisibility(View.VISIBLE);
                contDistanseRoute.setVisibility(View.VISIBLE);

				// Overdue takes priority over preorder. reserveTimeText is shown before
				// reserveDateTimeText.
				if (order.isOverdue()) {
					// An overdue order gets a 16 dip label with the order_info_confirm text in the
					// danger color, and the preorder icon is hidden.
					ordersRowPretime.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
					((LinearLayout.LayoutParams) ordersRowPretime.getLayoutParams()).setMargins(3, TextFormatter.dpToPx(-1), 0, 0);
					ordersRowPreicon.setVisibility(View.GONE);
					ordersRowPretime.setVisibility(View.VISIBLE);
                    ordersRowPretime.setText(R.string.order_info_confirm);
					ordersRowPretime.setTextColor(resolveColor(AppServices.getSettings().pickByTheme(R.color.text_danger, R.color.night_text_danger)));
				} else if (order.preorder) {
					String reserveTimeText = order.reserveTimeText;
					String reserveDateTimeText = order.reserveDateTimeText;

					// On tablets the label keeps its current size and margins. On phones the
					// time-only text is 20 dip and the date-time text 16 dip, with different top
					// margins.
					boolean isTablet = context.getResources().getBoolean(R.bool.isPlanshet);
					if (reserveTimeText != null) {
						if (!isTablet) {
							ordersRowPretime.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
							((LinearLayout.LayoutParams) ordersRowPretime.getLayoutParams()).setMargins(3, TextFormatter.dpToPx(-3), 0, 0);
						}
						ordersRowPretime.setText(reserveTimeText);
						ordersRowPreicon.setVisibility(View.VISIBLE);
						ordersRowPretime.setVisibility(View.VISIBLE);
					} else if (reserveDateTimeText != null) {
						if (!isTablet) {
							ordersRowPretime.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
							((LinearLayout.LayoutParams) ordersRowPretime.getLayoutParams()).setMargins(3, TextFormatter.dpToPx(-1), 0, 0);
						}
						ordersRowPretime.setText(reserveDateTimeText);
						ordersRowPreicon.setVisibility(View.VISIBLE);
						ordersRowPretime.setVisibility(View.VISIBLE);
					}
					ordersRowPretime.setTextColor(resolveColor(AppServices.getSettings().pickByTheme(R.color.bg_heder_preorder, R.color.bg_heder_preorder)));
				} else {
					ordersRowPreicon.setVisibility(View.GONE);
					ordersRowPretime.setVisibility(View.GONE);
				}

				// Pricing mode 2 hides the distance-to-start block. Otherwise a distance of 0 is
				// shown as "--".
				if (order.getPricingMode() == 2) {
                    contDistanseToStart.setVisibility(View.GONE);
                    contDistanseRoute.setVisibility(View.VISIBLE);
				} else {
                    contDistanseToStart.setVisibility(View.VISIBLE);
                    contDistanseRoute.setVisibility(View.VISIBLE);

					if (order.distanceToStart == 0) {
                        orderRowSupplyDistance.setText("--");
					} else {
                        orderRowSupplyDistance.setText(TextFormatter.formatDistance(Float.valueOf(order.distanceToStart)));
					}
				}
			}

            // Without a route, the route distance block is hidden even if a status branch above
            // made it visible. With a route, the label shows the float that TextFormatter.round
            // returns for the distance with 1 as its second argument.
            WS_Route route = order.route;

			if (route != null) {
                String distCalc = Float.valueOf(TextFormatter.round((float) route.distance, 1)).toString();

                trackDistance.setText(distCalc);
            } else {
                contDistanseRoute.setVisibility(View.GONE);
            }

			// Paid orders show the orderRowBeznal icon and color both client cost views with
			// bg_card. Other orders hide the icon and use bg_good.
			if (order.paid) {
				orderRowBeznal.setVisibility(View.VISIBLE);
				orderRowClientCost.setTextColor(resolveColor(R.color.bg_card));
                rubClientCost.setTextColor(resolveColor(R.color.bg_card));
			} else
			{
				orderRowBeznal.setVisibility(View.GONE);
				orderRowClientCost.setTextColor(resolveColor(R.color.bg_good));
                rubClientCost.setTextColor(resolveColor(R.color.bg_good));
			}

			// The tariff short name is shown only when it is non-null and non-empty.
			if (tariff != null && tariff.shortName != null && tariff.shortName.length() != 0 ) {
				ordersListFareShortName.setVisibility(View.VISIBLE);
				ordersListFareShortName.setText(tariff.shortName);
			} else {
				ordersListFareShortName.setVisibility(View.GONE);
			}
		}
	}

    /**
     * Resolves colors against the application instance rather than the row's own context.
     */
    private int resolveColor(int id) {
        return ContextCompat.getColor(App.instance, id);
    }

	/**
	 * Redraws the time for orderId from the order found in the driver's order list, using the same
	 * arithmetic as bindOrder for statuses 4, 3 and 2. It does nothing when the row now holds
	 * another order, the order is no longer in the list, or its status is some other value. Each
	 * redraw goes through showCountdown, which starts another timer.
	 */
	void refreshOrderTimer(long orderId) {
		if (orderId == this.orderId) {
			RideOrder sync_order = AppServices.getDriverData().orderList.findById(orderId);
			if (sync_order != null) {
                DriverConfig driverConfig = AppServices.getDriverData().config;
                long absoluteTimeInSeconds;

				if (sync_order.orderStatus == 4) {
					// Clamped at 0, so an endDate ahead of the current time shows "00:00".
					absoluteTimeInSeconds = (driverConfig.getCurrentTime() - sync_order.endDate.getMillis()) / 1000;
                    boolean isNegative = absoluteTimeInSeconds < 0;
                    absoluteTimeInSeconds = isNegative ? 0L : absoluteTimeInSeconds;
                    showCountdown(orderId, (int) absoluteTimeInSeconds, true);
				} else if (sync_order.orderStatus == 3) {
					absoluteTimeInSeconds = (sync_order.startDate.getMillis() - driverConfig.getCurrentTime()) / 1000;
					if (absoluteTimeInSeconds > 0) {
                        showCountdown(orderId, (int) absoluteTimeInSeconds, true);
					} else {
                        showCountdown(orderId, -(int) absoluteTimeInSeconds, false);
					}
				} else if (sync_order.orderStatus == 2) {
					absoluteTimeInSeconds = (sync_order.startDate.getMillis() - driverConfig.getCurrentTime()) / 1000;
					if (absoluteTimeInSeconds > 0) {
                        showCountdown(orderId, (int) absoluteTimeInSeconds, true);
					} else {
                        showCountdown(orderId, 0, false);
					}
				}
			}
		}
	}

	/**
	 * Отображает обратный отчет продолжительности вырполнения заказа
	 *
     *
	 * @param final_Int - продолжительность выполнения заказа в секундах
	 * @param imposed 	 -   флаг "наложения"
	 */
	private void showCountdown(long orderID, int final_Int, boolean imposed)
	{
		// Hides the preorder icon and shows final_Int seconds as mm:ss; for example, 125 gives
		// "02:05". Minutes are not capped at 60, so 3725 gives "62:05". imposed selects the link
		// color, otherwise the danger color. Each call starts a new OrderRetryTimer with 1000 ms
		// total and interval and keeps it in countdownTimer.
		ordersRowPreicon.setVisibility(View.GONE);
		ordersRowPretime.setVisibility(View.VISIBLE);
		ordersRowPretime.setTextColor(resolveColor(imposed ?
				AppServices.getSettings().pickByTheme(R.color.text_link, R.color.night_text_link) :
				AppServices.getSettings().pickByTheme(R.color.text_danger, R.color.night_text_danger)));

		long minutes = final_Int / 60;
		long seconds = final_Int % 60;
		String text      = String.format("%02d:%02d", minutes, seconds);

		// TODO: сделать чтоб секунды не мелькали
		ordersRowPretime.setText(text);

		//Сколько будет "показываться" секунда
		long total = 1000;
		long interval = 1000;

		countdownTimer = new OrderRetryTimer(this, total, interval, orderID).start();
	}
}
