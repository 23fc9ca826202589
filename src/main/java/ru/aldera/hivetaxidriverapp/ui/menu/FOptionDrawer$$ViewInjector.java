/*
 * Binds FOptionDrawer's eight view fields from source. The client and dispatcher call icons also
 * get click listeners built around the fragment, while the SOS views are bound without one. The
 * single view variable is reused for each icon that needs both a field and a listener, and reset
 * nulls all eight fields but leaves the listeners in place.
 */
package ru.aldera.hivetaxidriverapp.ui.menu;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

public class FOptionDrawer$$ViewInjector {
  public static void inject(Finder finder, final ru.aldera.hivetaxidriverapp.ui.menu.FOptionDrawer target, Object source) {
    View view;
    // The text argument names the field and method and appears in the error findRequiredView
    // raises when the id is missing.
    view = finder.findRequiredView(source, com.hivetaxi.driver.kaptanist.R.id.option_call_client_icon, "field 'optionCallClientIcon' and method 'onCallClientClicked'");
    target.optionCallClientIcon = (ImageView) view;
    view.setOnClickListener(new OptionDrawerClickListener(target));
    target.optionCallClient = (FrameLayout) finder.findRequiredView(source, com.hivetaxi.driver.kaptanist.R.id.option_call_client, "field 'optionCallClient'");
    view = finder.findRequiredView(source, com.hivetaxi.driver.kaptanist.R.id.option_call_disp_icon, "field 'optionCallDispIcon' and method 'onCallDispClicked'");
    target.optionCallDispIcon = (ImageView) view;
    view.setOnClickListener(new OptionDrawerDispatcherClickListener(target));
    target.optionCallDispText = (TextView) finder.findRequiredView(source, com.hivetaxi.driver.kaptanist.R.id.option_call_disp_text, "field 'optionCallDispText'");
    target.optionCallDisp = (FrameLayout) finder.findRequiredView(source, com.hivetaxi.driver.kaptanist.R.id.option_call_disp, "field 'optionCallDisp'");
    target.optionCallSosIcon = (ImageView) finder.findRequiredView(source, com.hivetaxi.driver.kaptanist.R.id.option_call_sos_icon, "field 'optionCallSosIcon'");
    target.optionCallSos = (FrameLayout) finder.findRequiredView(source, com.hivetaxi.driver.kaptanist.R.id.option_call_sos, "field 'optionCallSos'");
    target.optionCallClientText = (TextView) finder.findRequiredView(source, com.hivetaxi.driver.kaptanist.R.id.option_call_client_text, "field 'optionCallClientText'");
  }

  /**
   * Must mirror inject: any field added there needs clearing here too.
   */
  public static void reset(ru.aldera.hivetaxidriverapp.ui.menu.FOptionDrawer target) {
    target.optionCallClientIcon = null;
    target.optionCallClient = null;
    target.optionCallDispIcon = null;
    target.optionCallDispText = null;
    target.optionCallDisp = null;
    target.optionCallSosIcon = null;
    target.optionCallSos = null;
    target.optionCallClientText = null;
  }
}
