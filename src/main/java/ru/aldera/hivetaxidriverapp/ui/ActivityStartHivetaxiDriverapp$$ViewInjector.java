/*
 * Binds the PIN screen's progress frame and PIN field, and wires its two click targets. The send
 * button calls sendPin and the toolbar back view calls closeApp.
 */
package ru.aldera.hivetaxidriverapp.ui;

import android.widget.EditText;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.hivetaxi.driver.kaptanist.R;

public class ActivityStartHivetaxiDriverapp$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ActivityStartHivetaxiDriverapp target, Object source) {
    target.progressFrame = (FrameLayout) finder.findRequiredView(source, R.id.ap_progress_frame, "field 'progressFrame'");
    target.pinValue = (EditText) finder.findRequiredView(source, R.id.pin_value, "field 'pinValue'");
    // Both listeners capture target, which is why it is declared final. reset below clears only
    // the two fields and leaves these listeners on the views.
    finder.<android.view.View>findRequiredView(source, R.id.send_pin, "method 'sendPin'").setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(android.view.View view) {
          target.sendPin(
          );
        }
      });
    finder.<android.view.View>findRequiredView(source, R.id.reg_toolbar_back, "method 'closeApp'").setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(android.view.View view) {
          target.closeApp(
          );
        }
      });
  }

  public static void reset(ActivityStartHivetaxiDriverapp target) {
    target.progressFrame = null;
    target.pinValue = null;
  }
}
