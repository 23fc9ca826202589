/*
 * Binds ActivityAlarmAlertStatus's two panels and wires its three buttons to the close, confirm
 * and back handlers. reset clears only the panel fields, because the buttons are not stored on the
 * target.
 */
package ru.aldera.hivetaxidriverapp.ui.window;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.ButterKnife.Finder;

import com.hivetaxi.driver.kaptanist.R;

public class ActivityAlarmAlertStatus$$ViewInjector {
    public static void inject(Finder finder, final ActivityAlarmAlertStatus target, Object source)
    {
        target.contAAAStatus = (LinearLayout) finder.findRequiredView(source, R.id.cont_a_a_a_status, "field 'contAAAStatus'");
        target.contFAlarm = (FrameLayout) finder.findRequiredView(source, R.id.cont_f_alarm, "field 'contFAlarm'");
        // All lookups are required, so the layout must contain both panels and every button id.
        View view = finder.findRequiredView(source, R.id.alarm_close, "method 'onAlarmClose'");
        view.setOnClickListener(new AlarmCloseListener(target));
        view = finder.findRequiredView(source, R.id.order_cancel_ok, "method 'onOrderCancelOkClicked'");
        view.setOnClickListener(new OrderCancelOkListener(target));
        view = finder.findRequiredView(source, R.id.order_cancel_back, "method 'onOrderCancelBackClicked'");
        view.setOnClickListener(new OrderCancelBackListener(target));

    }

    /**
     * Called after the activity is destroyed so the fields no longer hold the views.
     */
    public static void reset(ActivityAlarmAlertStatus target)
    {
        target.contAAAStatus = null;
        target.contFAlarm = null;

    }
}
