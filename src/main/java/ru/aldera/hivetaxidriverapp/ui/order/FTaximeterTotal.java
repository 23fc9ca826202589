/*
 * Shows the running taximeter of one order: fare with kopecks, elapsed time, distance, speed,
 * tariff indicators, idle timer, bonus, paid mark and a link to another order. The order id comes
 * from the fragment arguments in onCreate. refreshOrderView rebuilds every view from the shared
 * order list and TaximeterRegistry, and it runs on resume and on the Otto bus events (seconds
 * tick, status result, and updates that include this id). The idle button relies on freeTime,
 * which the last refresh stored, so clicks are judged by the state shown at that refresh.
 */
package ru.aldera.hivetaxidriverapp.ui.order;

import android.annotation.SuppressLint;
import android.location.Location;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.Html;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.crashlytics.android.Crashlytics;
import com.hivetaxi.driver.kaptanist.R;
import com.squareup.otto.Subscribe;

import java.lang.reflect.Field;
import java.math.BigDecimal;

import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.AppServices;
import ru.aldera.hivetaxidriverapp.bus.BusShowToast;
import ru.aldera.hivetaxidriverapp.bus.BusUPDSeconds;
import ru.aldera.hivetaxidriverapp.bus.BusUpdPopupMessage;
import ru.aldera.hivetaxidriverapp.bus.BusUpdateOrderStatusResult;
import ru.aldera.hivetaxidriverapp.bus.BusUpdateOrders;
import ru.aldera.hivetaxidriverapp.model.DriverConfig;
import ru.aldera.hivetaxidriverapp.model.RideOrder;
import ru.aldera.hivetaxidriverapp.network.models.WS_Tariff;
import ru.aldera.hivetaxidriverapp.taximeter.TariffStrategy;
import ru.aldera.hivetaxidriverapp.taximeter.TaximeterRegistry;
import ru.aldera.hivetaxidriverapp.taximeter.TaximeterTrip;
import ru.aldera.hivetaxidriverapp.ui.BaseArgsFragment;
import ru.aldera.hivetaxidriverapp.ui.BaseToolbarFragment;
import ru.aldera.hivetaxidriverapp.ui.views.FPopupHive;
import ru.aldera.hivetaxidriverapp.util.ResourceUtils;
import ru.aldera.hivetaxidriverapp.util.TextFormatter;

//inner Fragment for order
public class FTaximeterTotal extends BaseArgsFragment {
	
	/**
	 * Stores the id under the "id" key that onCreate reads back. onCreateView picks its own layout
	 * by orientation.
	 */
	public static BaseToolbarFragment newInstance(long id) {
		return new FTaximeterTotal().withLong("id", id).withViewId(R.layout.f_taxi_total_portrait);
	}

	/**
	 * Stays 0 until onCreate finds arguments, so a fragment without arguments looks up order 0.
	 */
	private long orderId;

	public long getOrderId() {
		return orderId;
	}

	@InjectView(R.id.ows_inprogress_money) TextView owsInprogressMoney;
	@InjectView(R.id.ows_inprogress_time_min) TextView owsInprogressTimeMin;
	@InjectView(R.id.ows_inprogress_time_sec) TextView owsInprogressTimeSec;
	@InjectView(R.id.ows_inprogress_money_kop) TextView owsInprogressMoneyKop;
	@InjectView(R.id.ows_inprogress_dist) TextView owsInprogressDist;
	@InjectView(R.id.ows_inprogress_dist_km) TextView owsInprogressSpeedKmh;
	@InjectView(R.id.ows_inprogress_fare_short_name) TextView owsInprogressFareShortName;
	@InjectView(R.id.tt_geozone) TextView ttGeoZone;
	@InjectView(R.id.tt_fare_route_indicator) ImageView ttRouteIndicator;
	@InjectView(R.id.tt_fare_time_indicator) ImageView ttTimeIndicator;
	@InjectView(R.id.tt_button_ic_status) ImageView ttButtonIcStatus;
	@InjectView(R.id.tt_idle_time) TextView ttIdleTime;
	@InjectView(R.id.tt_view_correct) View ttViewCorrect;
	@InjectView(R.id.tt_idle_time_info) TextView ttIdleTimeInfo;
	@InjectView(R.id.tt_idle_time_on_text_view) TextView ttIdleTimeOnValue;
	@InjectView(R.id.ows_beznal_icon) ImageView ttBeznalIcon;
	@InjectView(R.id.cont_ows_beznal) LinearLayout contOwsBeznal;
	@InjectView(R.id.tt_button_idle) LinearLayout ttButtonIdle;
	@InjectView(R.id.tt_bonus_cont)LinearLayout bonusCont;
	@InjectView(R.id.cont_rel)LinearLayout contRel;
	@InjectView(R.id.tt_bonus_value) TextView bonusValue;
	@InjectView(R.id.ows_inprogress_speed) TextView inprogressSpeed;
	@InjectView(R.id.adress_start) TextView adressStart;

	@Override
	public void onDetach() {
		super.onDetach();

    // reset the support library's private child fragment manager after detaching
    try {
      // Clears the support Fragment's private child manager by reflection. If the support library
      // in use lacks this field or denies access, detaching throws a RuntimeException.
      Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
      childFragmentManager.setAccessible(true);
      childFragmentManager.set(this, null);
    } catch (NoSuchFieldException e) {
      throw new RuntimeException(e);
    } catch (IllegalAccessException e) {
      throw new RuntimeException(e);
    }
	}

	@Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Both layouts must hold every id that inject requires, or ButterKnife.inject fails right
		// after inflation.
		View view =
				inflater.inflate(AppServices.isLandscape()
								? R.layout.f_taxi_total_landscape
								: R.layout.f_taxi_total_portrait,
								container, false);
		ButterKnife.inject(this, view);
		return view;
	}

	@Override public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			orderId = getArguments().getLong("id");
		}
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	/**
	 * Each seconds tick rebuilds the whole view, which is what keeps the fare and the timers
	 * moving.
	 */
	@Subscribe
	public void onBusUPDSeconds(BusUPDSeconds msg) {
		refreshOrderView();
	}

	@Override
	public void onResume() {
		super.onResume();
		refreshOrderView();
	}
	@SuppressLint("DefaultLocale")
	private void refreshOrderView() {
		// Nothing is touched when the order is no longer in the list.
		RideOrder order = AppServices.getDriverData().orderList.findById(orderId);
		if (order != null) {
			// Отображение бонуса вне таксометра
			if (order.cost != null) {
				bonusCont.setVisibility(View.VISIBLE);
				BigDecimal bonus = TextFormatter.scaleToDecimals(order.cost, false);
				bonusValue.setText(TextFormatter.formatWithSpaces(bonus));
			} else {
				bonusCont.setVisibility(View.GONE);
			}
			//Отображение рейда
			long orderRel = findActiveOrderId();
			if (orderRel != 0) {
				contRel.setVisibility(View.VISIBLE);
				RideOrder orderRelation = AppServices.getDriverData().orderList.findById(orderRel);
				adressStart.setText(orderRelation.startAddress);
			} else {
				contRel.setVisibility(View.GONE);
			}
			// The bonus and link rows above are updated for every order. The meter part continues
			// only for status 4 with a main tariff.
			if ((order.orderStatus != 4) || (order.mainTariff == null)) {
				return;
			}
			// развлетвление в условиях неизвестно почему тут повторный поиск таксометра
			TariffStrategy mainMeter = TaximeterRegistry.getInstance().getTaximeter(order.getRouteKey());
			// When no meter is registered under the route key, recalcFare with the main tariff is
			// asked to register one and the lookup is repeated. If it is still absent, the refresh
			// stops here.
			if (mainMeter == null) {
				order.recalcFare(order.mainTariff, order.getRouteKey());
				mainMeter = TaximeterRegistry.getInstance().getTaximeter(order.getRouteKey());
			}
			if (mainMeter == null) {
				return;
			}
			// A continuation tariff gets its meter registered in the same way, but only once.
			if (order.continuationTariff != null && null == TaximeterRegistry.getInstance().getTaximeter(order.getContinuationKey())) {
				order.recalcFare(order.continuationTariff, order.getContinuationKey());
			}
			// useContinuation chooses which of the two meters gets createRide; the meter shown
			// below is then the one under order.getKey().
			if (order.useContinuation) {
				mainMeter.createRide(order);
			}
			else {
				TariffStrategy oppositeTaximeterStrategy =
						TaximeterRegistry.getInstance().getTaximeter(order.getContinuationKey());
				if (oppositeTaximeterStrategy != null) {
					oppositeTaximeterStrategy.createRide(order);
				}
			}
			TariffStrategy taximeterStrategy = TaximeterRegistry.getInstance().getTaximeter(order.getKey());
			// A missing display meter is logged to Crashlytics and the activity is recreated
			// instead of showing stale numbers.
			if (taximeterStrategy == null) {
				Crashlytics.logException(new RuntimeException("ошибка создания таксометра:"+order.getKey()));
				getWorkActivity().recreate();
				return;
			}
			TaximeterTrip meter = taximeterStrategy.createRide(order);
			// When createRide returns null, the order's previous meter is kept. If that is null
			// too, the waiting text is shown.
			if (meter == null) {
				meter = order.tariffMeter;
			}
			order.tariffMeter = meter;
			ttViewCorrect.setVisibility(View.VISIBLE);
			ttIdleTimeInfo.setVisibility(View.GONE);
			ttIdleTime.setVisibility(View.GONE);
			ttIdleTimeOnValue.setVisibility(View.VISIBLE);
			// All font sizes below are multiplied by this scale.
			float metrics_density = App.instance.getScreenScale();
			if (meter == null) {
				// Waiting state: a 25sp-times-scale text replaces the fare, and the time, tariff
				// name and distance are emptied.
				owsInprogressMoney.setTextSize(TypedValue.COMPLEX_UNIT_SP, 25 * metrics_density);
				owsInprogressMoneyKop.setVisibility(View.GONE);
				owsInprogressMoney.setText(R.string.wait_upd_cost_order);
				owsInprogressTimeMin.setText("");
				owsInprogressTimeSec.setText("");
				owsInprogressFareShortName.setText("");
				owsInprogressDist.setText("");
			} else {
				// the more digits the fare has, the smaller the font
				float fare = meter.calculateFare();
				// Example: a fare of 23456 picks 92, so with a scale of 2 the money is 184 dip and
				// the kopecks 92 dip.
				float m;
				if (fare < 10000) {
					m = 104;
				} else if (fare < 100000) {
					m = 92;
				} else if (fare < 1000000) {
					m = 76;
				} else if (fare < 10000000) {
					m = 64;
				} else {
					m = 56;
				}
				owsInprogressMoney.setTextSize(TypedValue.COMPLEX_UNIT_DIP,metrics_density * m);
				owsInprogressMoneyKop.setTextSize(TypedValue.COMPLEX_UNIT_DIP,metrics_density * m / 2);
				float fareSize = metrics_density * m;

				// Below 1000 the fraction is shown separately, from the fare rounded to kopecks
				// (the float 12.34 times 100 is 1233.99...): 12.34 gives "12" and "34". From 1000
				// up, only the rounded integer is shown.
				if (fare < 1000) {
					// Integer division of the rounded kopeck total gives the whole part. For
					// 999.996 the rounded total is 100000, so the display reads "1000" and "00".
					int fareIntegerPart = Math.round(100*fare) / 100;
					owsInprogressMoney.setText(fareIntegerPart + "");
					// m is reused to hold the rounded kopeck total. Its last two digits are shown
					// underlined and zero-padded.
					m = Math.round(100*fare);
					fareIntegerPart=(int) m%100;
					owsInprogressMoneyKop.setText(Html.fromHtml(String.format("<u>%02d</u>", fareIntegerPart)));
					owsInprogressMoneyKop.setVisibility(View.VISIBLE);
				} else {
					// From 1000 up, roundToInt gives the whole number and the kopeck view is
					// hidden, so fitFare measures the money alone.
					owsInprogressMoney.setText(String.format("%d",
							TextFormatter.roundToInt(fare)));
					owsInprogressMoneyKop.setVisibility(View.GONE);
				}
				// fitFare must run after both texts and the kopeck visibility are set, and it
				// receives the size before any shrinking.
				fitFare(fareSize);
				// elapsed time: minutes are zero-padded only after an hours part
				long timeUnmovedValue=Math.max(0L, (AppServices.getDriverData().config.getCurrentTime() - order.endDate.getMillis()) / 1000);
				int minutes = (int) (timeUnmovedValue/60);
				int seconds = (int) (timeUnmovedValue%60);
				int hours = minutes/60;
				if (hours > 0) minutes = minutes % 60;
				String min = (minutes<10?"0":"")+minutes;
				min = hours>0? hours+":"+min: ""+minutes;
				String sec = (seconds<10?"0":"")+seconds;
				owsInprogressTimeMin.setText(min);
				owsInprogressTimeSec.setText(sec);
				showDistance(meter);
				// The tariff name view is hidden when the name is null or empty.
				if (order.tariff != null && order.tariff.shortName != null && order.tariff.shortName.length() != 0) {
					owsInprogressFareShortName.setVisibility(View.VISIBLE);
					owsInprogressFareShortName.setText(order.tariff.shortName);
				} else {
					owsInprogressFareShortName.setVisibility(View.GONE);
				}
				updateTariffIndicators(order);
				updateIdleState(meter);
				// The paid container and its icon follow the same flag.
				contOwsBeznal.setVisibility(
						order.paid
								? View.VISIBLE
								: View.GONE);

				ttBeznalIcon.setVisibility(
						order.paid
								? View.VISIBLE
								: View.GONE);
			}
		}
	}
	@OnClick(R.id.cont_rel)
	public void onContRel() {
		// The link opens the order returned by findActiveOrderId, not one stored earlier.
		long orderRel = findActiveOrderId();
		String KeySession = AppServices.getConfig().getIdentity();
		// Any identity other than the literal "xxx" opens V3FOrderWork; that exact identity opens
		// FOrderWorkMap.
		boolean emulatorMode = (!KeySession.equals("xxx"));
		if (orderRel != 0) {
			if (emulatorMode) {
				getWorkActivity().replaceInfoFragment(V3FOrderWork.newInstance(orderRel));
			}
			else {
				getWorkActivity().replaceInfoFragment(FOrderWorkMap.newInstance(orderRel));
			}
		}
	}

	/**
	 * Returns the routeId of the first order, in getAllOrders order, whose routeId differs from
	 * this orderId and whose status is 2. Later matches are ignored, and 0 means none.
	 */
	private long findActiveOrderId() {
		long val= 0;
		for (RideOrder order : AppServices.getDriverData().orderList.getAllOrders()) {
			if (order.routeId != orderId) {
				if (order.orderStatus == 2) {
					val = order.routeId;
					break;
				}
			}
		}
		return val;
	}

	private void dismissPopupIfShown() {
		// Only an FPopupHive in the work dialog container is hidden, and only while this fragment
		// is visible. Other dialogs stay up.
		if (isVisible()) {
			FragmentManager fragmentManager = getWorkActivity().getSupportFragmentManager();
			Fragment f = fragmentManager.findFragmentById(R.id.work_dialog_container);
			if (f != null) {
				if (f instanceof FPopupHive) {
					getWorkActivity().hideDialog();
				}
			}
		}
	}
	/**
	 * Set by each refresh. The initial -1 is non-zero, so a click before the first refresh gets
	 * the error popup.
	 */
	private long freeTime = -1;
	private void showErrorPopup() {
		String title = getString(R.string.unavailable);
		String info = String.format("%s %s",
				getString(R.string.tt_info_error_idle), TextFormatter.formatDuration(freeTime));
		getWorkActivity().showDialog(FPopupHive.newInstance(
				title,info
		));
	}
	/**
	 * Called on every refresh while free time is non-zero, so the popup text is reposted with each
	 * tick.
	 */
	private void showIdleMessage() {
		String info = String.format("%s %s", getString(R.string.tt_info_error_idle), TextFormatter.formatDuration(freeTime));
		App.instance.getBus().post(new BusUpdPopupMessage(info));
	}

	@SuppressLint("DefaultLocale")
	private void updateIdleState(TaximeterTrip meter) {
		freeTime = readFreeTime(meter);
		if (freeTime == 0) {
			//сообщение об окончании бесплатного простоя
			dismissPopupIfShown();
		} else {
			showIdleMessage();
		}
		//обновление состояния таймера простоя
		long totalTimeMs = meter.getTotalTimeMs();
		// A counter of 3 is what this method treats as running idle. It shows the play icon and
		// picks the background by the paused flag.
		boolean active = meter.counter == 3;
		if (active) {
			ttIdleTimeOnValue.setVisibility(View.GONE);
			ttIdleTime.setVisibility(View.VISIBLE);
			ttButtonIcStatus.setImageDrawable(ResourceUtils.loadVectorDrawable(R.drawable.ic_taximetr_play));
			if (meter.paused) {
				ttButtonIdle.setBackgroundResource(R.drawable.bg_tt_button_idle_safe);
			} else {
				ttButtonIdle.setBackgroundResource(R.drawable.bg_tt_button_idle_on);
			}
		} else {
			ttIdleTimeOnValue.setVisibility(View.VISIBLE);
			ttIdleTime.setVisibility(View.GONE);
			ttIdleTimeOnValue.setText(getString(R.string.tt_idle_time_on_value));
			ttButtonIcStatus.setImageDrawable(ResourceUtils.loadVectorDrawable(R.drawable.ic_taximetr_pause));
			ttButtonIdle.setBackgroundResource(R.drawable.bg_tt_button_idle_off);
		}
		// With no idle time and no running idle, ttIdleTime keeps the visibility set just above.
		// When paused, startTime is shown instead of the total.
		if (totalTimeMs > 0 || active) {
			ttIdleTime.setVisibility(View.VISIBLE);
			if (meter.paused) {
				ttIdleTime.setText(DriverConfig.formatMinutes((int)(meter.startTime / 1000)));
			}
			else {
				ttIdleTime.setText(DriverConfig.formatMinutes((int)(totalTimeMs / 1000)));
			}
		}
		String s;
		Location location = App.instance.getLocationManager().lastLocation;
		// The displayed speed comes from the last location, but the hide and show rule below uses
		// the location manager's own getSpeedKmh.
		int speed = getSpeedKmh(location);
		s = String.format("%d", speed);
		inprogressSpeed.setText(s);
		// Idle button visibility changes only with a fix better than 30 m. Above 15 km/h it is
		// hidden unless idle is running. At 15 km/h or less it is shown. Otherwise it keeps its
		// last state.
		if (location != null &&
				location.getAccuracy() < 30)
		{
			if ((App.instance.getLocationManager().getSpeedKmh()>15) && (!active))
			{
				ttButtonIdle.setVisibility(View.GONE);
			}
			if (App.instance.getLocationManager().getSpeedKmh()<=15)
			{
				ttButtonIdle.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Free time comes from the inclusion of the meter's current state. refreshOrderView stores it
	 * in freeTime.
	 */
	private long readFreeTime(TaximeterTrip meter) {
		return meter.fsmState.getInclusion().getFreeTime();
	}

	private int getSpeedKmh(Location location) {
		// Converts metres per second to whole km/h by truncation: 5.5 m/s gives 19.8, which is
		// shown as 19. A null location gives 0.
		return location != null ? (int) (location.getSpeed() * 3600 / 1000) : 0;
	}

	@OnClick(R.id.tt_button_idle)
	public void onIdleButtonClicked() {
		RideOrder order = AppServices.getDriverData().orderList.findById(orderId);
		if (order != null) {
			// не позволять вручную управлять простоем таксометра, если идет бесплатный простой
			if (freeTime != 0) {
				showErrorPopup();
				return;
			}
			if (toggleIdleTimer(order)) {
				return;
			}
		}
	}

	private boolean toggleIdleTimer(RideOrder order) {
		// setFinished(true) is applied to whichever of the route and continuation meters exist.
		// The toast then reports the route meter's state, with state 3 read as idle on.
		TariffStrategy oneTaximeter = TaximeterRegistry.getInstance().getTaximeter(order.getRouteKey());
		TariffStrategy theOtherTaximeter =
				TaximeterRegistry.getInstance().getTaximeter(order.getContinuationKey());
		if (oneTaximeter != null) {
			oneTaximeter.setFinished(true);
		}
		if (theOtherTaximeter != null) {
			theOtherTaximeter.setFinished(true);
		}
		if (oneTaximeter != null) {
			if (oneTaximeter.getState() == 3) {
				Toast.makeText(getActivity(), R.string.idle_timer_on, Toast.LENGTH_LONG).show();
			} else {
				Toast.makeText(getActivity(), R.string.idle_timer_off, Toast.LENGTH_LONG).show();
			}
			refreshOrderView();
			return false;
		}
		// true is returned only when no route meter exists; in that case no toast appears and no
		// refresh happens.
		return true;
	}


	//события нажатий

	@OnClick({R.id.tt_fare_time_indicator, R.id.ows_inprogress_fare_short_name, R.id.tt_fare_route_indicator})
	public void onRouteTimeTarif() {
		RideOrder order = AppServices.getDriverData().orderList.findById(orderId);
		if (order != null) {
			WS_Tariff currentTariff = order.tariff;
			// The tariff line is included only for a non-empty short name.
			String message = "";
			if (currentTariff != null) {
				message = getResources().getString(R.string.current_rate) + currentTariff.shortName + "\n";
				if (currentTariff.shortName == null || currentTariff.shortName.length() == 0) {
					message = "";
				}
			}

		// The alert appears only when the order has a meter with fare info. Otherwise the tap does
		// nothing.
		if (order.tariffMeter != null && order.tariffMeter.fareInfo != null) {
			boolean isFareForDistance = order.tariffMeter.fareInfo.routeEnabled;
			boolean isFareForTime = order.tariffMeter.fareInfo.timeEnabled;
			message = message + getResources().getString(R.string.time_cost) + (isFareForTime ? getResources().getString(R.string.caps_on) : getResources().getString(R.string.caps_off)) + "\n";
			message = message + getResources().getString(R.string.dist_cost) + (isFareForDistance ? getResources().getString(R.string.caps_on) : getResources().getString(R.string.caps_off));
			getWorkActivity().showAlert(getString(R.string.detailed), message);
		}
	}
	}

	@Override
	public void showLongToast(String message) {
		// The toast is posted to the bus instead of being shown here.
		App.instance.getBus().post(new BusShowToast(message));
	}

	private void updateTariffIndicators(RideOrder order) {
		// Reads order.tariffMeter, which refreshOrderView has just set to the non-null meter
		// before calling this.
		ttGeoZone.setText(order.getCityName());
		ttRouteIndicator.setImageResource(
				order.tariffMeter.fareInfo.routeEnabled
						? R.drawable.tt_route_on
						: R.drawable.tt_route_off);
		ttTimeIndicator.setImageResource(
				order.tariffMeter.fareInfo.timeEnabled
						? R.drawable.tt_time_on
						: R.drawable.tt_time_off);
	}

	@Subscribe
	public void onBusUpdateOrderStatusResult(BusUpdateOrderStatusResult msg) {
		refreshOrderView();
	}

	@Subscribe
	public void onBusUpdateOrder(BusUpdateOrders msg) {
		// Updates for other orders are ignored.
		if (msg.ids.contains(orderId)) {
			refreshOrderView();
		}
	}

	/**
	 * The text-size setting enlarges the fare only as far as money and kopecks fit their row on
	 * one line; a wider fare is brought back to the row's width. Before the first layout the row
	 * has no width yet and the fare is left as set.
	 */
	private void fitFare(float fareSize) {
		// Two pixels are kept free. Width grows in line with text size, so scaling by room over
		// width fits the row: room 400, width 500 and size 208 give 166.4 dip, and 83.2 for the
		// kopecks.
		int room = ((View) owsInprogressMoney.getParent()).getWidth() - 2;
		float width = owsInprogressMoney.getPaint().measureText(owsInprogressMoney.getText().toString());
		if (owsInprogressMoneyKop.getVisibility() == View.VISIBLE)
			width += owsInprogressMoneyKop.getPaint().measureText(owsInprogressMoneyKop.getText().toString());
		if (room <= 0 || width <= room) return;
		owsInprogressMoney.setTextSize(TypedValue.COMPLEX_UNIT_DIP, fareSize * room / width);
		owsInprogressMoneyKop.setTextSize(TypedValue.COMPLEX_UNIT_DIP, fareSize * room / width / 2);
	}

	private void showDistance(TaximeterTrip meter) {
		// fareInfo.distance divided by 1000 is formatted by formatFloatRounded.
		float km = meter.fareInfo.distance / 1000;
		String s = TextFormatter.formatFloatRounded(km);
		owsInprogressDist.setText(s);
	}
}
