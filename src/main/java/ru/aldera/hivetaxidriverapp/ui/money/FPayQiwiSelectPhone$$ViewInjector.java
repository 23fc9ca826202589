/*
 * Binds the phone selection screen to an FPayQiwiSelectPhone. The spinner and toolbar become
 * fields, while the select button and the tutorial link only get click listeners that forward to
 * the fragment's handlers. reset nulls just the two fields.
 */
package ru.aldera.hivetaxidriverapp.ui.money;

import android.view.View;
import android.widget.Spinner;

import butterknife.ButterKnife.Finder;

import com.hivetaxi.driver.kaptanist.R;

import ru.aldera.hivetaxidriverapp.ui.views.ToolbarV1;

public class FPayQiwiSelectPhone$$ViewInjector {
  public static void inject(Finder finder, final FPayQiwiSelectPhone target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.select_phone_spinner, "field 'spinner'");
    target.spinner = (Spinner) view;
    view = finder.findRequiredView(source, R.id.qiwi_toolbar, "field 'toolbar'");
    target.toolbar = (ToolbarV1) view;
    // No field is kept for this button; its listener only calls onClickButtonSelectPhone.
    view = finder.findRequiredView(source, R.id.select_phone_button, "method 'onClickButtonSelectPhone'");
    view.setOnClickListener(
      new View.OnClickListener() {
        public void onClick(
          View v
        ) {
          target.onClickButtonSelectPhone();
        }
      });
    view = finder.findRequiredView(source, R.id.pay_qiwi_howtutorial, "method 'onShowTutorial'");
    view.setOnClickListener(
      new View.OnClickListener() {
        public void onClick(
          View v
        ) {
          target.onShowTutorial();
        }
      });
  }

  public static void reset(FPayQiwiSelectPhone target) {
    target.spinner = null;
    target.toolbar = null;
  }
}
