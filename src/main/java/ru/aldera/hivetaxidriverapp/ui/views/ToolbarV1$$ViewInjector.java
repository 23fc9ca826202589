/*
 * Binds every view field of a ToolbarV1 to its child view, looked up through the ButterKnife
 * Finder, and clears those fields again. inject resolves each id in the source, casts it to the
 * field's declared type and stores it. Two ids each feed two fields, and those two views also
 * receive click listeners built around the target. reset sets the same fields back to null, so
 * inject must run before the toolbar touches any of them, and nothing may use them after reset.
 */
package ru.aldera.hivetaxidriverapp.ui.views;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import com.hivetaxi.driver.kaptanist.R;

public class ToolbarV1$$ViewInjector {
  /**
   * findRequiredView fails with an exception carrying the given description when the id is absent
   * from source. A layout missing any of these ids therefore stops the injection at that point and
   * leaves the later fields unset.
   */
  public static void inject(Finder finder, final ru.aldera.hivetaxidriverapp.ui.views.ToolbarV1 target, Object source) {
    View view;
    target.workHeaderCont = finder.findRequiredView(source, R.id.work_header_cont, "field 'workHeaderCont'");
    // Each cast assumes the layout declares a compatible widget class. A mismatch throws
    // ClassCastException here rather than at first use.
    target.workHeader = (TextView) finder.findRequiredView(source, R.id.work_header, "field 'workHeader'");
    target.vStandQueue = (TextView) finder.findRequiredView(source, R.id.toolbar_stand_queue, "field 'vStandQueue'");
    target.vStandBaloon = finder.findRequiredView(source, R.id.toolbar_stand_baloon, "field 'vStandBaloon'");
    target.vStandTotal = (TextView) finder.findRequiredView(source, R.id.toolbar_stand_total, "field 'vStandTotal'");
    target.vStandName = (TextView) finder.findRequiredView(source, R.id.toolbar_stand_name, "field 'vStandName'");
    target.vStandPlacement = finder.findRequiredView(source, R.id.toolbar_stand_placement, "field 'vStandPlacement'");
    target.workHeaderUp = (TextView) finder.findRequiredView(source, R.id.work_header_up, "field 'workHeaderUp'");
    target.ioPreTime = (TextView) finder.findRequiredView(source, R.id.io_pre_time, "field 'ioPreTime'");
    target.layotGpsInfo = (LinearLayout) finder.findRequiredView(source, R.id.layot_gps_info, "field 'layotGpsInfo'");
    target.iGpsStateValue = (TextView) finder.findRequiredView(source, R.id.i_gps_state_value, "field 'iGpsStateValue'");
    target.menuAlarm = finder.findRequiredView(source, R.id.work_open_slide_menu_alarm, "field 'menuAlarm'");
    // openMenuButton and workOpenLMenu end up referring to the same ImageView, so a change made
    // through either name affects both.
    view = finder.findRequiredView(source, R.id.work_open_slide_menu, "field 'openMenuButton', field 'workOpenLMenu', and method 'onOpenSlideMenuClicked'");
    target.openMenuButton = (ImageView) view;
    target.workOpenLMenu = (ImageView) view;
    // The listener wraps the target itself, so it keeps a reference to the toolbar for as long as
    // the button holds the listener.
    view.setOnClickListener(
      new ToolbarV1SlideMenuClickListener(target));
    target.orderInfoNavi = (ImageView) finder.findRequiredView(source, R.id.order_info_navi, "field 'orderInfoNavi'");
    target.workLMenuButton = finder.findRequiredView(source, R.id.work_lmenu_button, "field 'workLMenuButton'");
    // workRMenuButton and homeCall likewise share this one ImageView, and it gets its own listener
    // wrapping the target.
    view = finder.findRequiredView(source, R.id.work_open_options_button, "field 'workRMenuButton', field 'homeCall', and method 'onOpenOptionsMenuClicked'");
    target.workRMenuButton = (ImageView) view;
    target.homeCall = (ImageView) view;
    view.setOnClickListener(
      new ToolbarV1OptionsClickListener(target));
    target.connectInfo = (LinearLayout) finder.findRequiredView(source, R.id.layot_connect_info, "field 'connectInfo'");
    target.tabbarBody = (LinearLayout) finder.findRequiredView(source, R.id.work_tabbar_body, "field 'tabbarBody'");
    target.prelumCont = (FrameLayout) finder.findRequiredView(source, R.id.prelum_cont, "field 'prelumCont'");
    target.vStatIndicators = finder.findRequiredView(source, R.id.work_tabbar_stat_indicators, "field 'vStatIndicators'");
    target.vStatSms = (ImageView) finder.findRequiredView(source, R.id.work_tabbar_stat_sms, "field 'vStatSms'");
    target.vStatCall = (ImageView) finder.findRequiredView(source, R.id.work_tabbar_stat_call, "field 'vStatCall'");
    target.icParking = (ImageView) finder.findRequiredView(source, R.id.ic_parking, "field 'icParking'");
    target.v1 = finder.findRequiredView(source, R.id.v_1, "field 'v1'");
    target.v2 = finder.findRequiredView(source, R.id.v_2, "field 'v2'");
  }

  /**
   * Clears the same fields that inject filled, including both aliases of each shared button. The
   * click listeners stay attached to the views, because only fields are touched here.
   */
  public static void reset(ru.aldera.hivetaxidriverapp.ui.views.ToolbarV1 target) {
    target.workHeaderCont = null;
    target.workHeader = null;
    target.vStandQueue = null;
    target.vStandBaloon = null;
    target.vStandTotal = null;
    target.vStandName = null;
    target.vStandPlacement = null;
    target.workHeaderUp = null;
    target.ioPreTime = null;
    target.layotGpsInfo = null;
    target.iGpsStateValue = null;
    target.menuAlarm = null;
    target.openMenuButton = null;
    target.workOpenLMenu = null;
    target.orderInfoNavi = null;
    target.workLMenuButton = null;
    target.workRMenuButton = null;
    target.homeCall = null;
    target.connectInfo = null;
    target.tabbarBody = null;
    target.prelumCont = null;
    target.vStatIndicators = null;
    target.vStatSms = null;
    target.vStatCall = null;
    target.icParking = null;
    target.v1 = null;
    target.v2 = null;
  }
}
