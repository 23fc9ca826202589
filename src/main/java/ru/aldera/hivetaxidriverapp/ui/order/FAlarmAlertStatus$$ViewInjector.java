/*
 * Binds FAlarmAlertStatus's alarmCancel frame and sets click listeners on the order_cancel_ok and
 * order_cancel_back views. The description strings tie these to onOrderCancelOkClicked and
 * onOrderCancelBackClicked. reset clears the single stored field, because the two buttons are not
 * kept.
 */
package ru.aldera.hivetaxidriverapp.ui.order;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife.Finder;

import com.hivetaxi.driver.kaptanist.R;

public class FAlarmAlertStatus$$ViewInjector {
  public static void inject(Finder finder, final FAlarmAlertStatus target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.alarm_cancel, "field 'alarmCancel'");
    target.alarmCancel = (FrameLayout) view;
    view = finder.findRequiredView(source, R.id.order_cancel_ok, "method 'onOrderCancelOkClicked'");
    view.setOnClickListener(new AlarmStatusClickListener(target));
    view = finder.findRequiredView(source, R.id.order_cancel_back, "method 'onOrderCancelBackClicked'");
    view.setOnClickListener(new AlarmStatusCancelBackClickListener(target));
  }

  public static void reset(FAlarmAlertStatus target) {
    target.alarmCancel = null;
  }
}
