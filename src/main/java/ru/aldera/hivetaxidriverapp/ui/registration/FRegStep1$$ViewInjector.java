/*
 * Binds step one's form. It looks up the last, first and middle name fields, the gender group, the
 * birth date field, the residence field, the send button and the scroll view by id into the
 * fragment's fields, failing with the description if any id is missing. The date field and the
 * send button also get click listeners built around the fragment. reset nulls all eight fields
 * once the view is gone.
 */
package ru.aldera.hivetaxidriverapp.ui.registration;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.ScrollView;

import butterknife.ButterKnife.Finder;

import com.hivetaxi.driver.kaptanist.R;

public class FRegStep1$$ViewInjector {
  public static void inject(Finder finder, final FRegStep1 target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.reg_last_name, "field 'vLastName'");
    target.vLastName = (EditText) view;
    view = finder.findRequiredView(source, R.id.reg_first_name, "field 'vFirstName'");
    target.vFirstName = (EditText) view;
    view = finder.findRequiredView(source, R.id.reg_middle_name, "field 'vMiddleName'");
    target.vMiddleName = (EditText) view;
    view = finder.findRequiredView(source, R.id.reg_radio_group, "field 'vGender'");
    target.vGender = (RadioGroup) view;
    // This view is both stored and given a click listener, so the date field acts as a button.
    view = finder.findRequiredView(source, R.id.reg_calendar, "field 'vCalendar' and method 'birthВate'");
    target.vCalendar = (EditText) view;
    view.setOnClickListener(
      new CalendarClickListener(target));
    view = finder.findRequiredView(source, R.id.reg_residence, "field 'vRegResidence'");
    target.vRegResidence = (EditText) view;
    view = finder.findRequiredView(source, R.id.send_step_one_button, "field 'vSendButton' and method 'sendStepOne'");
    target.vSendButton = (Button) view;
    view.setOnClickListener(
      new SendStepOneClickListener(target));
    view = finder.findRequiredView(source, R.id.step_one_scroll, "field 'vScroll'");
    target.vScroll = (ScrollView) view;
  }

  public static void reset(FRegStep1 target) {
    target.vLastName = null;
    target.vFirstName = null;
    target.vMiddleName = null;
    target.vGender = null;
    target.vCalendar = null;
    target.vRegResidence = null;
    target.vSendButton = null;
    target.vScroll = null;
  }
}
