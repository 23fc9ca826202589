/*
 * Binds the registration code-entry fragment's widgets to its fields by id and hooks click
 * handling onto four of them. inject looks up each view in the given source and casts it to the
 * field's widget type. For the error link, both error blocks and the send button, it also attaches
 * a listener object built around the fragment. reset later drops the nine field references.
 */
package ru.aldera.hivetaxidriverapp.ui.registration;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import com.hivetaxi.driver.kaptanist.R;

public class FRegStep4$$ViewInjector {
  public static void inject(Finder finder, final ru.aldera.hivetaxidriverapp.ui.registration.FRegStep4 target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the source, and the quoted text names the
    // field in that failure, so a layout missing any of these ids stops injection here.
    view = finder.findRequiredView(source, R.id.edit_step_tree_code, "field 'editStepTreeCode'");
    // Each cast assumes the layout declares a matching widget type at that id; a different type
    // throws ClassCastException.
    target.editStepTreeCode = (EditText) view;
    view = finder.findRequiredView(source, R.id.reg_step_tree_phone_info, "field 'regStepTreePhoneInfo'");
    target.regStepTreePhoneInfo = (TextView) view;
    view = finder.findRequiredView(source, R.id.reg_login_counter, "field 'loginCounter'");
    target.loginCounter = (TextView) view;
    view = finder.findRequiredView(source, R.id.reg_resent_sms, "field 'loginResendSms'");
    target.loginResendSms = (ImageView) view;
    view = finder.findRequiredView(source, R.id.reg_error_sms, "field 'regErrorSms' and method 'regErrorSms'");
    target.regErrorSms = (TextView) view;
    view.setOnClickListener(
      new RegErrorSmsClickListener(target)
    );
    view = finder.findRequiredView(source, R.id.reg_block_error_left, "field 'regBlockErrorLeft' and method 'regBlockErrorLeft'");
    target.regBlockErrorLeft = (FrameLayout) view;
    view.setOnClickListener(
      new RegBlockErrorLeftClickListener(target)
    );
    view = finder.findRequiredView(source, R.id.reg_block_error_right, "field 'regBlockErrorRight' and method 'regCall'");
    target.regBlockErrorRight = (FrameLayout) view;
    view.setOnClickListener(
      new RegCallClickListener(target)
    );
    view = finder.findRequiredView(source, R.id.reg_text_resent_sms, "field 'regTextResentSms'");
    target.regTextResentSms = (TextView) view;
    view = finder.findRequiredView(source, R.id.send_step_tree_code, "field 'sendStepTreeCode' and method 'sendStepTreeCode'");
    target.sendStepTreeCode = (Button) view;
    view.setOnClickListener(
      new SendStepTreeCodeClickListener(target)
    );
  }

  /**
   * Only the field references are cleared; listeners already set on the views stay attached to
   * them.
   */
  public static void reset(ru.aldera.hivetaxidriverapp.ui.registration.FRegStep4 target) {
    target.editStepTreeCode = null;
    target.regStepTreePhoneInfo = null;
    target.loginCounter = null;
    target.loginResendSms = null;
    target.regErrorSms = null;
    target.regBlockErrorLeft = null;
    target.regBlockErrorRight = null;
    target.regTextResentSms = null;
    target.sendStepTreeCode = null;
  }
}
