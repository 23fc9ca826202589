/*
 * Binds the callsign fragment's input, the car description texts and the plate image to its
 * fields, and attaches a click listener to the send button. reset clears the six field references.
 */
package ru.aldera.hivetaxidriverapp.ui.registration;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import com.hivetaxi.driver.kaptanist.R;

public class FValidateCallsign$$ViewInjector {
  public static void inject(Finder finder, final ru.aldera.hivetaxidriverapp.ui.registration.FValidateCallsign target, Object source) {
    View view;
    // Each lookup fails when its id is missing, and the quoted field name appears in the failure
    // message; the cast then requires that widget type.
    view = finder.findRequiredView(source, R.id.callsign_value, "field 'callsignValue'");
    target.callsignValue = (EditText) view;
    view = finder.findRequiredView(source, R.id.fvc_brand_name_and_model_name, "field 'brandAndModel'");
    target.brandAndModel = (TextView) view;
    view = finder.findRequiredView(source, R.id.fvc_color_name, "field 'colorNameCar'");
    target.colorNameCar = (TextView) view;
    view = finder.findRequiredView(source, R.id.fvc_regnum_value, "field 'regnumValue'");
    target.regnumValue = (TextView) view;
    view = finder.findRequiredView(source, R.id.fvc_reg_value, "field 'fvcRegValue'");
    target.fvcRegValue = (TextView) view;
    view = finder.findRequiredView(source, R.id.fvc_regnum_img, "field 'fvcRegnumImg'");
    target.fvcRegnumImg = (ImageView) view;
    // The send button only gets a listener and no field holds it, so reset has nothing to clear
    // for it.
    view = finder.findRequiredView(source, R.id.send_fv_pin, "method 'sendFvPin'");
    view.setOnClickListener(
      new SendFvPinClickListener(target)
    );
  }

  public static void reset(ru.aldera.hivetaxidriverapp.ui.registration.FValidateCallsign target) {
    target.callsignValue = null;
    target.brandAndModel = null;
    target.colorNameCar = null;
    target.regnumValue = null;
    target.fvcRegValue = null;
    target.fvcRegnumImg = null;
  }
}
