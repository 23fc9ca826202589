/*
 * Shows the driver's payment history for a period of "timekoef" days, split into three tabs: every
 * entry, positive sums only, or negative sums only. onActivityCreated builds an AMoneyList
 * adapter, registers it on the bus and calls refreshTabs, which highlights the current tab and
 * requests payments for the period ending at server time. Each tab click clears the adapter and
 * calls refreshTabs again, so every switch sends a fresh request. onBusReportPaymentCome accepts
 * only the reply to the latest request, filters it by tab and hands it to the adapter.
 */
package ru.aldera.hivetaxidriverapp.ui.money;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.hivetaxi.driver.kaptanist.R;
import com.squareup.otto.Subscribe;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.AppServices;
import ru.aldera.hivetaxidriverapp.bus.BusHideProgress;
import ru.aldera.hivetaxidriverapp.bus.BusReportPaymentCome;
import ru.aldera.hivetaxidriverapp.bus.PaymentCredentialsCome;
import ru.aldera.hivetaxidriverapp.network.WSPaymentGetCredentials;
import ru.aldera.hivetaxidriverapp.network.WSReportPayments;
import ru.aldera.hivetaxidriverapp.network.models.WS_ReportDriverPayments;
import ru.aldera.hivetaxidriverapp.ui.BaseArgsFragment;

public class FMoneyList extends BaseArgsFragment {

	@InjectView(R.id.money_stat_tab1)
	TextView					moneyTab1;
	@InjectView(R.id.money_stat_tab2)
	TextView					moneyTab2;
	@InjectView(R.id.money_stat_tab3)
	TextView					moneyTab3;
	@InjectView(R.id.money_list)
	ListView					statMoneyList;
	@InjectView(R.id.money_list_filter_copy)
	LinearLayout				moneyListFilterCopy;

	/**
	 * Created anew in every onActivityCreated and null before that, which onBusReportPaymentCome
	 * and applyPendingReports check.
	 */
	AMoneyList					moneyList;

	/**
	 * 0 shows all entries, 1 only positive sums, 2 only negative sums.
	 */
	int							selectedTab		= 0;

	/**
	 * Id of the latest WSReportPayments request; replies with any other id are ignored, so a late
	 * answer for an earlier tab cannot overwrite the current one.
	 */
	private int					requestId		= 0;

	private List<WS_ReportDriverPayments>	reports 	= null;

	public static BaseArgsFragment newInstance(int timekoef) {
		return new FMoneyList().withViewId(R.layout.f_statistic_money).withInt("timekoef", timekoef);
	}

	@Override
	public void onDetach() {
		super.onDetach();

		// clear the child fragment manager held by the support Fragment
		try {
			// Sets the support Fragment's private child manager field to null on this instance; if
			// no field has that name, the failure is rethrown as a RuntimeException.
			Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
			childFragmentManager.setAccessible(true);
			childFragmentManager.set(this, null);

		} catch (NoSuchFieldException e) {
			throw new RuntimeException(e);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		moneyList = new AMoneyList();
		App.instance.getBus().register(moneyList);
		moneyList.listener = new MoneyListCallbacks(this);
		statMoneyList.setAdapter(moneyList);
		statMoneyList.setOnScrollListener(new MoneyScrollListener(this));
		statMoneyList.setDivider(null);
		statMoneyList.setDividerHeight(0);
		// a page made after FMoney's request (e.g. the 30-day tab) needs its own credentials to
		// show add balance
		WSPaymentGetCredentials.request();

		refreshTabs();
	}

	@Subscribe
	public void onPaymentCredentialsCome(PaymentCredentialsCome args){

		WSPaymentGetCredentials.Payments payments = args.payments;

		// Only a non-null payments object with at least one value counts, and a false result
		// leaves the add-balance row as it was rather than hiding it.
		boolean show = payments != null && payments.values != null && payments.values.size() != 0;

		if (show) {
			moneyList.setAddBalanceVisible(show);
			moneyList.notifyDataSetChanged();
		}
	}

	final void refreshTabs() {
		moneyTab1.setSelected(selectedTab == 0);
		moneyTab2.setSelected(selectedTab == 1);
		moneyTab3.setSelected(selectedTab == 2);

		int grey = getColorCompat(AppServices.getSettings().pickByTheme(R.color.text_secondary, R.color.night_text_secondary));
		moneyTab1.setTextColor(selectedTab == 0 ? Color.WHITE : grey);
		moneyTab2.setTextColor(selectedTab == 1 ? Color.WHITE : grey);
		moneyTab3.setTextColor(selectedTab == 2 ? Color.WHITE : grey);

		moneyList.selectedTab = selectedTab;
		Date cDate = new Date();
		Date pDate = new Date();

		// Without arguments the tabs are redrawn but no request is sent.
		if (getArguments() != null) {
			// Example: timekoef 7 puts pDate 7 × 86400000 = 604800000 ms before the last server
			// time; a missing key reads as 0, making both ends equal.
			long koef = getArguments().getInt("timekoef");

			cDate.setTime(App.instance.getLastServerTime());
			pDate.setTime(cDate.getTime() - koef * 86400000L);

			SimpleDateFormat formater = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssz", Locale.US);
			formater.setTimeZone(AppServices.getDriverData().config.getTimeZone());

			// drop the zone name so only the offset (or "Z") is sent
			String t2 = formater.format(cDate);
			t2 = t2.replace("GMT", "").replace("UTC", "Z");

			String t1 = formater.format(pDate);
			t1 = t1.replace("GMT", "").replace("UTC", "Z");

			requestId = WSReportPayments.request(t1, t2);
		}
	}

	@Override
	public void onDestroyView() {
		// Hides any progress indicator, stops the adapter's comment timer and unregisters the
		// adapter, pairing with the registration in onActivityCreated, since a new adapter is
		// registered each time.
		App.instance.getBus().post(new BusHideProgress());
		moneyList.cancelCommentTimer();
		App.instance.getBus().unregister(moneyList);
		super.onDestroyView();
	}

	@OnClick(R.id.money_stat_tab1)
	public void onTab1Clicked() {
		// Empties the list at once so rows from the old tab are not shown under the new one, then
		// re-requests; the other two tab handlers differ only in the index.
		selectedTab = 0;
		moneyList.selectedTab = selectedTab;
		moneyList.clearPayments();
		refreshTabs();
	}

	@OnClick(R.id.money_stat_tab2)
	public void onTab2Clicked() {
		selectedTab = 1;
		moneyList.selectedTab = selectedTab;
		moneyList.clearPayments();
		refreshTabs();
	}

	@OnClick(R.id.money_stat_tab3)
	public void onTab3Clicked() {
		selectedTab = 2;
		moneyList.selectedTab = selectedTab;
		moneyList.clearPayments();
		refreshTabs();
	}

	@Subscribe
	public void onBusReportPaymentCome(BusReportPaymentCome args) {
		if (moneyList != null && args.id == requestId) {

			List<WS_ReportDriverPayments> np = new ArrayList<WS_ReportDriverPayments>();

			// Tab 0 uses the reply list itself. The other tabs copy matching entries into a new
			// list, and zero sums appear in neither of them.
			if (selectedTab == 0) {
				np = args.report;
			} else {
				for (WS_ReportDriverPayments rp : args.report) {
					if (rp.sum > 0 && selectedTab == 1) {
						np.add(rp);
					} else if (rp.sum < 0 && selectedTab == 2) {
						np.add(rp);
					}
				}
			}

			reports = np;
			applyPendingReports();
		}
	}

	@Override
	public boolean isBackHandled() {
		getWorkActivity().showPayments();
		return true;
	}

	private void applyPendingReports() {
		// Waits until both the adapter and a reply exist, then clears reports so the same reply is
		// not applied twice.
		if (moneyList != null && reports != null) {
			moneyList.setPayments(reports);
			reports = null;
		}
	}
}
