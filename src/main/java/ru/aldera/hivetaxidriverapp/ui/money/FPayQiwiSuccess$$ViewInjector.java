/*
 * Binds the success screen's sum label, phone label and toolbar to FPayQiwiSuccess fields by id,
 * and reset clears them again. No listeners are attached here; the fragment wires its finish
 * button itself.
 */
package ru.aldera.hivetaxidriverapp.ui.money;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import com.hivetaxi.driver.kaptanist.R;

import ru.aldera.hivetaxidriverapp.ui.views.ToolbarV1;

public class FPayQiwiSuccess$$ViewInjector {
  public static void inject(Finder finder, final FPayQiwiSuccess target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.f_fpfinish_money_text_summa, "field 'textViewSumma'");
    target.textViewSumma = (TextView) view;
    view = finder.findRequiredView(source, R.id.f_fpfinish_money_text_phone, "field 'textViewPhone'");
    target.textViewPhone = (TextView) view;
    view = finder.findRequiredView(source, R.id.qiwi_toolbar, "field 'toolbar'");
    target.toolbar = (ToolbarV1) view;
  }

  public static void reset(FPayQiwiSuccess target) {
    target.textViewSumma = null;
    target.textViewPhone = null;
    target.toolbar = null;
  }
}
