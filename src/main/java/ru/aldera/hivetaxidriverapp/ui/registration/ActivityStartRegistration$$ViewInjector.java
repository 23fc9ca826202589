/*
 * Binds the pre-registration screen's views. It looks up the two button containers, the toolbar
 * and the show_12_reg_code view into the activity's fields, and attaches a click listener object,
 * each built around the activity, to the toolbar and to four buttons. Each lookup fails with its
 * description if the id is missing from the layout. reset nulls the four stored fields; the four
 * buttons are never kept in fields.
 */
package ru.aldera.hivetaxidriverapp.ui.registration;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.ButterKnife.Finder;

import com.hivetaxi.driver.kaptanist.R;

public class ActivityStartRegistration$$ViewInjector {
  public static void inject(Finder finder, final ActivityStartRegistration target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.preparing_cont_buttons, "field 'preparingContButtons'");
    target.preparingContButtons = (FrameLayout) view;
    view = finder.findRequiredView(source, R.id.input_cont_buttons, "field 'inputContButtons'");
    target.inputContButtons = (FrameLayout) view;
    // The toolbar is both stored and made clickable, so it is a tap target as well as a view the
    // activity shows and hides.
    view = finder.findRequiredView(source, R.id.reg_toolbar, "field 'toolbar' and method 'onLoginBackInput'");
    target.toolbar = (LinearLayout) view;
    view.setOnClickListener(
      new ToolbarClick(target));
    view = finder.findRequiredView(source, R.id.show_12_reg_code, "field 'show12RegCode'");
    target.show12RegCode = view;
    view = finder.findRequiredView(source, R.id.preparing_reg, "method 'onPreparingReg'");
    view.setOnClickListener(
      new OpenRegistrationClick(target));
    view = finder.findRequiredView(source, R.id.preparing_input, "method 'onPreparingInput'");
    view.setOnClickListener(
      new ShowInputButtonsClick(target));
    view = finder.findRequiredView(source, R.id.preparing_register, "method 'onPreparingRegister'");
    view.setOnClickListener(
      new RegisterByPhoneClick(target));
    view = finder.findRequiredView(source, R.id.preparing_login, "method 'onPreparingLogin'");
    view.setOnClickListener(
      new LoginByPhoneClick(target));
  }

  public static void reset(ActivityStartRegistration target) {
    target.preparingContButtons = null;
    target.inputContButtons = null;
    target.toolbar = null;
    target.show12RegCode = null;
  }
}
