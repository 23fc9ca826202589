/*
 * List adapter that shows a balance header at position 0, filter tabs at position 1, and one
 * payment row per entry from position 2 on. getView builds a fresh holder on every call, so
 * addBalanceVisible, selectedTab and the driver balance are read only when rows are rebuilt. An
 * Otto subscription writes a route summary into the comment of openItem and starts a hide timer
 * for it. openItem is package-visible and only read here.
 */
package ru.aldera.hivetaxidriverapp.ui.money;

import android.graphics.Color;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hivetaxi.driver.kaptanist.R;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.AppServices;
import ru.aldera.hivetaxidriverapp.bus.BusPaymentDetailsCome;
import ru.aldera.hivetaxidriverapp.model.OrderAddress;
import ru.aldera.hivetaxidriverapp.network.models.WS_Address;
import ru.aldera.hivetaxidriverapp.network.models.WS_Order;
import ru.aldera.hivetaxidriverapp.network.models.WS_ReportDriverPayments;
import ru.aldera.hivetaxidriverapp.util.TextFormatter;

/**
 * Статистика по платежам.
 */
public class AMoneyList extends BaseAdapter {
	/**
	 * Starts empty. setPayments replaces it with the caller's list object, not a copy.
	 */
	private List<WS_ReportDriverPayments> payments = new ArrayList<>();

	/**
	 * The last timer started, kept so that startCommentTimer can cancel it before starting
	 * another.
	 */
	private CountDownTimer commentTimer;
	private boolean addBalanceVisible = false;
	MoneyListListener listener;
	AMoneyList$HItem openItem;

	/**
	 * Expected in 0..2, matching the filter tab indices reported by AMoneyList$HFilter.
	 */
	int selectedTab;

	@Override
	public int getCount() {
		// Adds the two fixed rows. For example, 5 payments give 7 rows at positions 0..6, and a
		// null list gives only the header and filter rows.
		return payments != null ? payments.size() + 2 : 2;
	}

	@Override
	public Object getItem(int position) {
		// Valid only for positions 2 and up; getView calls it only in that branch.
		return payments.get(position - 2); // не забываем про HEADER и FILTER
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v;
		AMoneyList$HItem h_item;
		// These are theme-dependent color resource ids; getColor turns them into color values
		// where they are used.
		int danger = AppServices.getSettings().pickByTheme(R.color.text_danger, R.color.night_text_danger);
		int good = AppServices.getSettings().pickByTheme(R.color.text_good, R.color.night_text_good);

		if (position == 0) {
			// convertView is ignored, so each call inflates a new layout for the row.
			v = LayoutInflater.from(parent.getContext()).inflate(R.layout.i_money_list_header, parent, false);
			AMoneyList$HHeader header = new AMoneyList$HHeader(v, listener, addBalanceVisible);
			SpannableStringBuilder strBalance = TextFormatter.buildStyledMoney(AppServices.getContext(), "", TextFormatter.scaleToDecimals(AppServices.getDriverData().balance, true));
			header.moneyListHeaderBalanceValue.setText(strBalance);
			// A negative balance uses the danger color. Zero or more uses the good color.
			header.moneyListHeaderBalanceValue.setTextColor(getColor(AppServices.getDriverData().balance < 0 ? danger : good));
		}
		else if (position == 1) {
			v = LayoutInflater.from(parent.getContext()).inflate(R.layout.i_money_list_filter, parent, false);
			AMoneyList$HFilter header = new AMoneyList$HFilter(v, listener);
			// When selectedTab is in 0..2, exactly one tab is selected and drawn white. Any other
			// value leaves all three unselected in the secondary color.
			header.moneyListFilterTab1.setSelected(selectedTab == 0);
			header.moneyListFilterTab2.setSelected(selectedTab == 1);
			header.moneyListFilterTab3.setSelected(selectedTab == 2);
			int color = getColor(AppServices.getSettings().pickByTheme(R.color.text_secondary, R.color.night_text_secondary));
			header.moneyListFilterTab1.setTextColor(selectedTab == 0 ? Color.WHITE : color);
			header.moneyListFilterTab2.setTextColor(selectedTab == 1 ? Color.WHITE : color);
			header.moneyListFilterTab3.setTextColor(selectedTab == 2 ? Color.WHITE : color);
		}
		else {
			v = LayoutInflater.from(parent.getContext()).inflate(R.layout.i_money_list, parent, false);
			h_item = new AMoneyList$HItem(v);
			// The listener gets both the adapter and this row's holder, so a click can act on the
			// specific row.
			v.setOnClickListener(new MoneyItemClickListener(this, h_item));

			WS_ReportDriverPayments payment = (WS_ReportDriverPayments) getItem(position);
			h_item.position = position;

			// An acronym not listed here sets no icon, so the row keeps whatever the layout
			// defines.
			switch (payment.acronym) {
				case "payment.driver_buy_order":
					h_item.iMoneyListIcon.setImageResource(R.drawable.stat_order_minus);
					break;
				case "payment.driver_buy_tariff_plan":
					h_item.iMoneyListIcon.setImageResource(R.drawable.stat_shift_minus);
					break;
				case "payment.driver_deposit":
					h_item.iMoneyListIcon.setImageResource(R.drawable.stat_cashbox_plus);
					break;
				case "payment.worker_bonus_payment":
					h_item.iMoneyListIcon.setImageResource(R.drawable.stat_discount_plus);
					break;
				case "payment.worker_fine":
					h_item.iMoneyListIcon.setImageResource(R.drawable.stat_fine_minus);
					break;
				case "payment.worker_take_order_payment":
					h_item.iMoneyListIcon.setImageResource(R.drawable.stat_order_plus);
					break;
				case "payment.driver_external_payment":
					h_item.iMoneyListIcon.setImageResource(R.drawable.stat_terminal_plus);
					break;
				case "payment.worker_withdraw_funds":
					h_item.iMoneyListIcon.setImageResource(R.drawable.stat_cashbox_minus);
					break;
			}

			h_item.iMoneyListCost.setText(TextFormatter.buildSignedMoney(AppServices.getContext(), TextFormatter.scaleToDecimals(payment.sum, true)));
			// Same sign rule as the header: only a negative sum is shown in the danger color.
			h_item.iMoneyListCost.setTextColor(getColor(payment.sum < 0 ? danger : good));

			// payment.dt is parsed and then formatted with the driver config's day-month-time
			// format.
			DateTime dtOrder = AppServices.getDriverData().config.parseDateTime2(payment.dt);
			h_item.iMoneyListDate.setText(AppServices.getDriverData().config.formatDayMonthTime(dtOrder));
		}
		return v;
	}

	/**
	 * Converts a color resource id into a color value using the application instance as the
	 * context.
	 */
	private int getColor(int color) {
		return ContextCompat.getColor(App.instance, color);
	}

	/**
	 * Otto calls this for each posted BusPaymentDetailsCome while this adapter is registered on
	 * the bus. The event is dropped when no row is open.
	 */
	@Subscribe
	public void onBusPaymentDetailsCome(BusPaymentDetailsCome eo) {
		WS_Order order = eo.order;
		if (openItem != null)
			updateComment(order);
	}

	/**
	 * A null order is ignored. The route must hold at least one address, because route.get(0) is
	 * read unconditionally. The start text comes from the first address, and a non-empty info
	 * replaces it with info plus city name. The end text stays the by_city string unless the route
	 * has two or more addresses; for example, a 3-address route uses route[2].
	 */
	private void updateComment(WS_Order order) {
		if (order != null) {
			List<WS_Address> route = order.route.route;
			WS_Address addr = route.get(0);
			OrderAddress orderAddress = new OrderAddress(addr.getString(true), addr.getAddressType());
			if (addr.info != null && !addr.info.isEmpty())
				orderAddress.setCustomName(addr.getInfoWithCityname());
			String startText = orderAddress.getAddressText(); // из первого адреса в маршруте

			String endText = AppServices.getContext().getString(R.string.by_city);
			if (route.size() > 1) {
				WS_Address addrFinish = route.get(route.size() - 1);
				orderAddress = new OrderAddress(addrFinish.getString(true), addrFinish.getAddressType());
				if (addrFinish.info != null && !addrFinish.info.isEmpty())
					orderAddress.setCustomName(addrFinish.getInfoWithCityname());
				endText = orderAddress.getAddressText(); // из последнего адреса в маршруте
			}

			TextView view = openItem.iMoneyListComment;
			// The result has three lines: start, a dash, and end.
			view.setText(String.format("%s\n-\n%s", startText, endText));
			startCommentTimer(view);
		}
	}

	// перезапускает таймер для комментария
	void startCommentTimer(TextView text) {
		cancelCommentTimer();
		CountDownTimer timer = new CommentHideTimer(this, 100, 100, text);
		commentTimer = timer;
		timer.start();
	}

	/**
	 * The reference is kept after cancel; calling this again simply cancels the same timer again.
	 */
	public void cancelCommentTimer() {
		CountDownTimer timer = commentTimer;
		if (timer != null)
			timer.cancel();
	}

	/**
	 * After setPayments, this empties the caller's list object too, because payments refers to
	 * that same object.
	 */
	public void clearPayments() {
		payments.clear();
		notifyDataSetInvalidated();
	}

    public void setPayments(List<WS_ReportDriverPayments> newPayments) {
		payments = newPayments;
        notifyDataSetInvalidated();
    }

    /**
     * No notify is sent here; the header row reads the flag the next time getView builds it.
     */
    public void setAddBalanceVisible(boolean b) {
        addBalanceVisible = b;
    }
}
