/*
 * Fragment showing a pager of three money tabs with a tab strip above it. onCreateView inflates
 * and injects the views. onActivityCreated requests the balance and payment credentials, sets the
 * toolbar, attaches MoneyPagerAdapter, and jumps to item 600000. The visible tab is the current
 * item modulo 3, and updateTabs redraws the indicators and names at creation and on every page
 * change. onDestroyView resets the injected views.
 */
package ru.aldera.hivetaxidriverapp.ui.money;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.InjectViews;
import butterknife.OnClick;
import butterknife.OnPageChange;

import com.hivetaxi.driver.kaptanist.R;

import ru.aldera.hivetaxidriverapp.AppServices;
import ru.aldera.hivetaxidriverapp.network.WSAccountGetBalance;
import ru.aldera.hivetaxidriverapp.network.WSPaymentGetCredentials;
import ru.aldera.hivetaxidriverapp.ui.BaseToolbarFragment;
import ru.aldera.hivetaxidriverapp.ui.views.ToolbarV1;

public class FMoney extends BaseToolbarFragment {
	@InjectViews({R.id.stat_tabs_indicator1, R.id.stat_tabs_indicator2, R.id.stat_tabs_indicator3})
	View[] tabIndicators;

	@InjectView(R.id.money_toolbar)
	ToolbarV1 toolbar;

	@InjectViews({R.id.stat_tabs_name1, R.id.stat_tabs_name2, R.id.stat_tabs_name3})
	TextView[] tabNames;

	@InjectView(R.id.stat_tabs_viewpager)
	ViewPager statTabsViewpager;

	public static FMoney newInstance() {
		return new FMoney();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.f_money, container, false);
		// Every view field is null until this runs, and null again after onDestroyView.
		ButterKnife.inject(this, v);
		return v;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Both requests are fired here, and their results are not handled in this class.
		WSAccountGetBalance.request();
		setToolbar(toolbar, false, getString(R.string.money_header));
		WSPaymentGetCredentials.request();

		MoneyPagerAdapter adapter = new MoneyPagerAdapter(this, getChildFragmentManager());
		statTabsViewpager.setCurrentItem(0);
		statTabsViewpager.setAdapter(adapter);
		// 600000 % 3 is 0, so the first tab is shown; passing false jumps without animation.
		// updateTabs is called just below, so the tab strip is drawn even if no page-selected
		// callback arrives.
		statTabsViewpager.setCurrentItem(600000, false); // хак на зацикливание - подкручиваем на число, кратное 3
		updateTabs();
	}

	@OnPageChange(R.id.stat_tabs_viewpager)
	public void onPageChanged(int position) {
		updateTabs();
	}

	private void updateTabs() {
		// The tab index is getCurrentItem() modulo 3, always 0..2. For example, 600004 gives 1, the second tab.
		int position = statTabsViewpager.getCurrentItem() % 3;
		// Exactly one indicator is visible. INVISIBLE, unlike GONE, keeps the hidden indicators'
		// layout space, so the strip does not shift.
		tabIndicators[0].setVisibility(position == 0 ? View.VISIBLE : View.INVISIBLE);
		tabIndicators[1].setVisibility(position == 1 ? View.VISIBLE : View.INVISIBLE);
		tabIndicators[2].setVisibility(position == 2 ? View.VISIBLE : View.INVISIBLE);

		// Theme colors are resolved on every call, so a theme change shows on the next redraw.
		int colorMain = AppServices.getSettings().pickByTheme(R.color.text_main, R.color.night_text_main);
		int colorSecondary = AppServices.getSettings().pickByTheme(R.color.text_secondary, R.color.night_text_secondary);
		int activeColor = getColorCompat(colorMain);
		int inactiveColor = getColorCompat(colorSecondary);

		tabNames[0].setTextColor(position == 0 ? activeColor : inactiveColor);
		tabNames[1].setTextColor(position == 1 ? activeColor : inactiveColor);
		tabNames[2].setTextColor(position == 2 ? activeColor : inactiveColor);
	}

	@OnClick(R.id.stat_tabs_1)
	public void onTab1Clicked() {
		// The tab buttons jump to absolute items 600000, 600001 and 600002 (modulo 3 gives 0, 1
		// and 2), not to an item relative to the current one.
		statTabsViewpager.setCurrentItem(600000, false);
	}

	@OnClick(R.id.stat_tabs_2)
	public void onTab2Clicked() {
		statTabsViewpager.setCurrentItem(600001, false);
	}

	@OnClick(R.id.stat_tabs_3)
	public void onTab3Clicked() {
		statTabsViewpager.setCurrentItem(600002, false);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// After reset the view fields are null, so updateTabs must not run until onCreateView
		// injects again.
		ButterKnife.reset(this);
	}
}
