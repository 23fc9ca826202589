/*
 * Binds FHome's view fields and click handlers to the views of an inflated layout through a
 * ButterKnife finder. inject looks up each id, casts it to the field's type, and for clickable ids
 * attaches a debouncing listener that calls the matching FHome method. Where an id needs both a
 * field and a handler, one lookup serves both. reset later nulls the same fields that inject
 * assigned, so the fragment stops referencing those views. Listeners are never removed by reset;
 * they stay on the views themselves.
 */
package ru.aldera.hivetaxidriverapp.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.hivetaxi.driver.kaptanist.R;

import ru.aldera.hivetaxidriverapp.ui.views.StatusViewBig;
import ru.aldera.hivetaxidriverapp.ui.views.ToolbarV2;

/**
 * Static helper in the same package as FHome, so it can write FHome's package-private fields
 * directly.
 */
public class FHome$$ViewInjector {
  /**
   * Every lookup is a required one: an absent id makes the finder fail, and the quoted description
   * names the field or method in that failure. The casts assume the layout declares each id with a
   * compatible view class.
   */
  public static void inject(ButterKnife.Finder finder, final ru.aldera.hivetaxidriverapp.ui.FHome target, Object source) {
    // Reused local for ids that need the looked-up view twice, once for the field and once to
    // attach a listener.
    View view;
    target.statusViewBig = (StatusViewBig) finder.findRequiredView(source, R.id.status_view_planshet, "field 'statusViewBig'");
    target.vGpsInfo = (LinearLayout) finder.findRequiredView(source, R.id.layot_gps_info, "field 'vGpsInfo'");
    target.vGpsStateValue = (TextView) finder.findRequiredView(source, R.id.i_gps_state_value, "field 'vGpsStateValue'");
    target.vPopupCar = finder.findRequiredView(source, R.id.homepagemod_popup_car, "field 'vPopupCar'");
    target.vPopupStatus = finder.findRequiredView(source, R.id.homepagemod_popup_status, "field 'vPopupStatus'");
    target.vConnectInfo = (LinearLayout) finder.findRequiredView(source, R.id.layot_connect_info, "field 'vConnectInfo'");
    target.vRegnumContainer = (TextView) finder.findRequiredView(source, R.id.regnum_container, "field 'vRegnumContainer'");
    target.vCarModelContainer = (TextView) finder.findRequiredView(source, R.id.car_model_container, "field 'vCarModelContainer'");
    target.vShade = finder.findRequiredView(source, R.id.homepagemod_shade, "field 'vShade'");
    target.vPopup = (LinearLayout) finder.findRequiredView(source, R.id.homepagemod_popup, "field 'vPopup'");
    target.vCarListLayout = (LinearLayout) finder.findRequiredView(source, R.id.homepagemod_car_list, "field 'vCarListLayout'");
    // The description names both a field and a method because this single lookup fills
    // homepagemodStandPlacement and also wires changeStand.
    view = finder.findRequiredView(source, R.id.homepagemod_stand_placement, "field 'homepagemodStandPlacement' and method 'changeStand'");
    target.homepagemodStandPlacement = (LinearLayout) view;
    // DebouncingOnClickListener collapses rapid repeat taps, so a quick double tap does not call
    // changeStand twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.changeStand();
        }
      });
    target.vStandQueue = (TextView) finder.findRequiredView(source, R.id.homepagemod_stand_queue, "field 'vStandQueue'");
    target.vStandTotal = (TextView) finder.findRequiredView(source, R.id.homepagemod_stand_total, "field 'vStandTotal'");
    target.vStandName = (TextView) finder.findRequiredView(source, R.id.homepagemod_stand_name, "field 'vStandName'");
    target.subStand = (LinearLayout) finder.findRequiredView(source, R.id.sub_stand, "field 'subStand'");
    target.toolbarV2 = (ToolbarV2) finder.findRequiredView(source, R.id.toolbar_v2, "field 'toolbarV2'");
    view = finder.findRequiredView(source, R.id.home_cont_plan, "field 'homeContPlan' and method 'onContPlan'");
    target.homeContPlan = (LinearLayout) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onContPlan();
        }
      });
    target.homePlan = (TextView) finder.findRequiredView(source, R.id.home_value_plan, "field 'homePlan'");
    target.callsignValue = (TextView) finder.findRequiredView(source, R.id.callsign_value, "field 'callsignValue'");
    target.contCallSign = (FrameLayout) finder.findRequiredView(source, R.id.cont_call_sign, "field 'contCallSign'");
    target.icTaximeter = (ImageView) finder.findRequiredView(source, R.id.ic_taximeter, "field 'icTaximeter'");
    target.icCallsign = (ImageView) finder.findRequiredView(source, R.id.ic_callsign, "field 'icCallsign'");
    target.homeValueFinance = (TextView) finder.findRequiredView(source, R.id.home_value_finance, "field 'homeValueFinance'");
    target.homeValueFinanceShort = (TextView) finder.findRequiredView(source, R.id.home_value_finance_short, "field 'homeValueFinanceShort'");
    view = finder.findRequiredView(source, R.id.home_cont_finance, "field 'homeContFinance' and method 'openStatistic'");
    target.homeContFinance = (LinearLayout) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.openStatistic();
        }
      });
    target.financeFraction = (TextView) finder.findRequiredView(source, R.id.home_value_finance_fraction, "field 'financeFraction'");
    view = finder.findRequiredView(source, R.id.home_cont_taximetr, "field 'homeContTaximetr' and method 'onFreeRide'");
    target.homeContTaximetr = (LinearLayout) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onFreeRide();
        }
      });
    view = finder.findRequiredView(source, R.id.home_cont_option, "field 'homeContOption' and method 'onOptions'");
    target.homeContOption = (LinearLayout) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onOptions();
        }
      });
    target.homeValueOption = (TextView) finder.findRequiredView(source, R.id.home_value_option, "field 'homeValueOption'");
    target.orderCount = (TextView) finder.findRequiredView(source, R.id.home_value_order_count, "field 'orderCount'");
    target.progressMoney = (FrameLayout) finder.findRequiredView(source, R.id.progress_money, "field 'progressMoney'");
    target.myCount = (TextView) finder.findRequiredView(source, R.id.home_value_order_my_count, "field 'myCount'");
    // Listener-only binding: no field is assigned for this id, so reset has nothing to clear for
    // it.
    view = finder.findRequiredView(source, R.id.home_cont_exit, "method 'onExit'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onExit();
        }
      });
    view = finder.findRequiredView(source, R.id.home_cont_order, "method 'openActualOrdersEmpty'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.openActualOrdersEmpty();
        }
      });
    view = finder.findRequiredView(source, R.id.status_button_left, "method 'statusLeftButtonClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.statusLeftButtonClicked();
        }
      });
    // This id and homepagemod_button_popup_close both forward to onWorkButtonClicked. p0 is passed
    // through so the handler receives the view that was tapped.
    view = finder.findRequiredView(source, R.id.homepagemod_popup_close_status, "method 'onWorkButtonClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onWorkButtonClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.homepagemod_button_popup_close, "method 'onWorkButtonClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onWorkButtonClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.status_button_finish_work, "method 'stopWork'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.stopWork();
        }
      });
  }
  /**
   * Nulls the field of every injected view, in the same set inject filled. Listener-only ids
   * (exit, order, left status, both popup close buttons, finish work) have no field, so nothing is
   * cleared for them.
   */
  public static void reset(ru.aldera.hivetaxidriverapp.ui.FHome target) {
    target.statusViewBig = null;
    target.vGpsInfo = null;
    target.vGpsStateValue = null;
    target.vPopupCar = null;
    target.vPopupStatus = null;
    target.vConnectInfo = null;
    target.vRegnumContainer = null;
    target.vCarModelContainer = null;
    target.vShade = null;
    target.vPopup = null;
    target.vCarListLayout = null;
    target.homepagemodStandPlacement = null;
    target.vStandQueue = null;
    target.vStandTotal = null;
    target.vStandName = null;
    target.subStand = null;
    target.toolbarV2 = null;
    target.homeContPlan = null;
    target.homePlan = null;
    target.callsignValue = null;
    target.contCallSign = null;
    target.icTaximeter = null;
    target.icCallsign = null;
    target.homeValueFinance = null;
    target.homeValueFinanceShort = null;
    target.homeContFinance = null;
    target.financeFraction = null;
    target.homeContTaximetr = null;
    target.homeContOption = null;
    target.homeValueOption = null;
    target.orderCount = null;
    target.progressMoney = null;
    target.myCount = null;
  }
}
