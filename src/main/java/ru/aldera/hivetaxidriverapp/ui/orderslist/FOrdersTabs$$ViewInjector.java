/*
 * Binds the views of the orders tabs screen into a fragment's fields and attaches its click
 * handlers, using ButterKnife's Finder to look up each id in the given source. inject must run
 * after the layout exists, because every lookup is required and fails when an id is missing. reset
 * later nulls the same fields so the fragment drops its view references. The four tab containers
 * are looked up twice, once for their click listeners and again for the tabCont array, so both
 * refer to the same views.
 */
package ru.aldera.hivetaxidriverapp.ui.orderslist;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.internal.DebouncingOnClickListener;

import com.hivetaxi.driver.kaptanist.R;

import ru.aldera.hivetaxidriverapp.ui.views.DefSwitch;
import ru.aldera.hivetaxidriverapp.ui.views.ToolbarV1;

public class FOrdersTabs$$ViewInjector {
  /**
   * The view local is reused for each clickable view, so each listener is attached before the next
   * lookup overwrites the local.
   */
  public static void inject(Finder finder, final FOrdersTabs target, Object source) {
    View view;
    // The quoted text is only the description used in the failure message when the id is not found
    // in the source.
    target.mViewPager = (ViewPager)finder.findRequiredView(source, R.id.orders_tabs_viewpager, "field 'mViewPager'");
    target.vToolbar = (ToolbarV1)finder.findRequiredView(source, R.id.order_tabs_toolbar, "field 'vToolbar'");
    target.switcher = (DefSwitch)finder.findRequiredView(source, R.id.radar_switcher, "field 'switcher'");
    target.radarHeader = (LinearLayout)finder.findRequiredView(source, R.id.radar_header, "field 'radarHeader'");
    target.radarTextStatysInfo = (TextView)finder.findRequiredView(source, R.id.radar_text_statys_info, "field 'radarTextStatysInfo'");
    target.radarCostStatysInfo = (TextView)finder.findRequiredView(source, R.id.radar_cost_statys_info, "field 'radarCostStatysInfo'");
    target.radarKmInfo = (TextView)finder.findRequiredView(source, R.id.radar_km_info, "field 'radarKmInfo'");
    target.radarKm = (TextView)finder.findRequiredView(source, R.id.radar_km, "field 'radarKm'");
    target.radarCurrencyString = (TextView)finder.findRequiredView(source, R.id.radar_currency_string, "field 'radarCurrencyString'");
    target.radarPrefixInfo = finder.findRequiredView(source, R.id.radar_prefix_info, "field 'radarPrefixInfo'");
    // One lookup serves both the field and the click binding, which is why the description names
    // both.
    view = finder.findRequiredView(source, R.id.button_driver_offline, "field 'buttonDriverOffline' and method 'setDriverOffline'");
    target.buttonDriverOffline = (LinearLayout)view;
    // Clicks go through ButterKnife's debouncing listener, which ignores further clicks until the
    // current one is handled. It then calls the fragment method and drops the view argument.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.setDriverOffline();
        }
      });
    // This view is bound only for its click; no field keeps it.
    view = finder.findRequiredView(source, R.id.radar_settings, "method 'onShowSettingsRadar'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onShowSettingsRadar();
        }
      });
    // The four tab ids map in order to onTab1Clicked through onTab4Clicked, and each moves the
    // pager to a fixed page.
    view = finder.findRequiredView(source, R.id.order_tabs_1, "method 'onTab1Clicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onTab1Clicked();
        }
      });
    view = finder.findRequiredView(source, R.id.order_tabs_2, "method 'onTab2Clicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onTab2Clicked();
        }
      });
    view = finder.findRequiredView(source, R.id.order_tabs_3, "method 'onTab3Clicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onTab3Clicked();
        }
      });
    view = finder.findRequiredView(source, R.id.order_tabs_4, "method 'onTab4Clicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onTab4Clicked();
        }
      });
    // Each array keeps the order of its ids, so index i of every tab array belongs to tab i+1.
    target.tabIndictors = Finder.arrayOf(
        finder.findRequiredView(source, R.id.order_tabs_indicator1, "tabIndictors"), 
        finder.findRequiredView(source, R.id.order_tabs_indicator2, "tabIndictors"), 
        finder.findRequiredView(source, R.id.order_tabs_indicator3, "tabIndictors"), 
        finder.findRequiredView(source, R.id.order_tabs_indicator4, "tabIndictors")
    );
    target.tabCont = Finder.arrayOf(
        finder.findRequiredView(source, R.id.order_tabs_1, "tabCont"), 
        finder.findRequiredView(source, R.id.order_tabs_2, "tabCont"), 
        finder.findRequiredView(source, R.id.order_tabs_3, "tabCont"), 
        finder.findRequiredView(source, R.id.order_tabs_4, "tabCont")
    );
    // Only three name labels are bound, so tabNames has length 3 while the other tab arrays have
    // length 4. Any loop over tabNames must stop at index 2.
    target.tabNames = Finder.arrayOf(
        (TextView)finder.findRequiredView(source, R.id.order_tabs_name1, "tabNames"), 
        (TextView)finder.findRequiredView(source, R.id.order_tabs_name2, "tabNames"), 
        (TextView)finder.findRequiredView(source, R.id.order_tabs_name3, "tabNames")
    );
    target.tabIcons = Finder.arrayOf(
        (ImageView)finder.findRequiredView(source, R.id.order_tabs_icon_name1, "tabIcons"), 
        (ImageView)finder.findRequiredView(source, R.id.order_tabs_icon_name2, "tabIcons"), 
        (ImageView)finder.findRequiredView(source, R.id.order_tabs_icon_name3, "tabIcons"), 
        (ImageView)finder.findRequiredView(source, R.id.order_tabs_icon_name4, "tabIcons")
    );
  }

  /**
   * Clears every field that inject set, including the arrays; the click listeners stay on the
   * views themselves.
   */
  public static void reset(FOrdersTabs target) {
    target.mViewPager = null;
    target.vToolbar = null;
    target.switcher = null;
    target.radarHeader = null;
    target.radarTextStatysInfo = null;
    target.radarCostStatysInfo = null;
    target.radarKmInfo = null;
    target.radarKm = null;
    target.radarCurrencyString = null;
    target.radarPrefixInfo = null;
    target.buttonDriverOffline = null;
    target.tabIndictors = null;
    target.tabCont = null;
    target.tabNames = null;
    target.tabIcons = null;
  }
}
