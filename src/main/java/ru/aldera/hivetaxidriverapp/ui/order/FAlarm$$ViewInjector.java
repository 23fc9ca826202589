/*
 * Wires FAlarm's message text field and a click listener on the close button, which the
 * description ties to onCloseButtonClicked. reset clears only the message field, since the close
 * button is not kept in a field.
 */
package ru.aldera.hivetaxidriverapp.ui.order;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import com.hivetaxi.driver.kaptanist.R;

public class FAlarm$$ViewInjector {
  public static void inject(Finder finder, final FAlarm target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.alarm_text, "field 'messageView'");
    target.messageView = (TextView) view;
    view = finder.findRequiredView(source, R.id.alarm_close, "method 'onCloseButtonClicked'");
    view.setOnClickListener(new AlarmClickCloseListener(target));
  }

  public static void reset(FAlarm target) {
    target.messageView = null;
  }
}
