/*
 * Binds FCallClient's two text fields to their views in source. It also attaches click listeners
 * that route the send_call and ic_close views to onSendCall and onClose. reset clears only the two
 * fields.
 */
package ru.aldera.hivetaxidriverapp.ui.menu;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

public class FCallClient$$ViewInjector {
  public static void inject(Finder finder, final ru.aldera.hivetaxidriverapp.ui.menu.FCallClient target, Object source) {
    target.prefixPfone = (TextView) finder.findRequiredView(source, com.hivetaxi.driver.kaptanist.R.id.prefix_pfone, "field 'prefixPfone'");
    target.messageView = (TextView) finder.findRequiredView(source, com.hivetaxi.driver.kaptanist.R.id.mess_text, "field 'messageView'");
    View view;
    view = finder.findRequiredView(source, com.hivetaxi.driver.kaptanist.R.id.send_call, "method 'onSendCall'");
    view.setOnClickListener(new CallClientClickListener(target));
    view = finder.findRequiredView(source, com.hivetaxi.driver.kaptanist.R.id.ic_close, "method 'onClose'");
    view.setOnClickListener(new CloseClickListener(target));
  }

  /**
   * Listeners set in inject stay on the views; only the field references are dropped.
   */
  public static void reset(ru.aldera.hivetaxidriverapp.ui.menu.FCallClient target) {
    target.prefixPfone = null;
    target.messageView = null;
  }
}
