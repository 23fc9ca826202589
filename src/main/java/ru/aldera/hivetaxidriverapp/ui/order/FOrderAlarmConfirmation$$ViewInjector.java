/*
 * Binds the eight view fields of FOrderAlarmConfirmation from one source view and attaches click
 * listeners to five of them. These are the order info row, the cancel and buy buttons, and the
 * back and ok buttons of the cancel panel; each description names the fragment method it reaches.
 * The countdown text, the progress bar and the orderCancel panel get fields only.
 */
package ru.aldera.hivetaxidriverapp.ui.order;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import com.hivetaxi.driver.kaptanist.R;

public class FOrderAlarmConfirmation$$ViewInjector {
  public static void inject(Finder finder, final FOrderAlarmConfirmation target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.order_alarm_conf_time, "field 'orderAlarmConfTime'");
    target.orderAlarmConfTime = (TextView) view;
    view = finder.findRequiredView(source, R.id.order_alarm_conf_progressbar, "field 'orderAlarmConfProgressbar'");
    target.orderAlarmConfProgressbar = (ProgressBar) view;
    view = finder.findRequiredView(source, R.id.order_alarm_conf_order_info, "field 'orderAlarmConfOrderInfo' and method 'onOrderInfoClicked'");
    target.orderAlarmConfOrderInfo = (LinearLayout) view;
    view.setOnClickListener(new AlarmConfirmationOrderInfoClickListener(target));
    view = finder.findRequiredView(source, R.id.order_alarm_conf_button_cancel, "field 'orderAlarmConfButtonCancel' and method 'onCancelClicked'");
    target.orderAlarmConfButtonCancel = (TextView) view;
    view.setOnClickListener(new AlarmConfirmationCancelClickListener(target));
    view = finder.findRequiredView(source, R.id.order_alarm_conf_button_buy, "field 'orderAlarmConfButtonBuy' and method 'onBuyClicked'");
    target.orderAlarmConfButtonBuy = (TextView) view;
    view.setOnClickListener(new AlarmConfirmationBuyClickListener(target));
    view = finder.findRequiredView(source, R.id.order_cancel_back, "field 'orderCancelBack' and method 'onOrderCancelBackClicked'");
    target.orderCancelBack = (TextView) view;
    view.setOnClickListener(new AlarmConfirmationCancelBackClickListener(target));
    view = finder.findRequiredView(source, R.id.order_cancel_ok, "field 'orderCancelOk' and method 'onOrderCancelOkClicked'");
    target.orderCancelOk = (TextView) view;
    view.setOnClickListener(new AlarmConfirmationCancelOkClickListener(target));
    // orderCancel is the frame the fragment shows and hides as the decline confirmation; it has no
    // click listener of its own.
    view = finder.findRequiredView(source, R.id.order_cancel, "field 'orderCancel'");
    target.orderCancel = (FrameLayout) view;
  }

  /**
   * reset nulls every field set in inject, so no view is held after onDestroyView calls
   * ButterKnife.reset.
   */
  public static void reset(FOrderAlarmConfirmation target) {
    target.orderAlarmConfTime = null;
    target.orderAlarmConfProgressbar = null;
    target.orderAlarmConfOrderInfo = null;
    target.orderAlarmConfButtonCancel = null;
    target.orderAlarmConfButtonBuy = null;
    target.orderCancelBack = null;
    target.orderCancelOk = null;
    target.orderCancel = null;
  }
}
