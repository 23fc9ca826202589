/*
 * Binds the pin field and attaches a click listener to the back control, which has no field of its
 * own; reset clears only pinValue, and a missing id makes findRequiredView fail.
 */
package ru.aldera.hivetaxidriverapp.ui.registration;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife.Finder;

import com.hivetaxi.driver.kaptanist.R;

public class FValidatePin$$ViewInjector {
  public static void inject(Finder finder, final ru.aldera.hivetaxidriverapp.ui.registration.FValidatePin target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pin_value, "field 'pinValue'");
    target.pinValue = (EditText) view;
    view = finder.findRequiredView(source, R.id.validate_pin_bask, "method 'onPinBask'");
    view.setOnClickListener(
      new PinBaskClickListener(target)
    );
  }

  public static void reset(ru.aldera.hivetaxidriverapp.ui.registration.FValidatePin target) {
    target.pinValue = null;
  }
}
