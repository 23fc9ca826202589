/*
 * Connects FTaximeterOther's fields and click handlers to its layout. inject looks up each view by
 * id through the ButterKnife Finder, stores the ones the fragment keeps as fields and attaches a
 * listener, built around the fragment, to each clickable id. reset only nulls the stored fields
 * and leaves the listeners on the views. inject must run against the inflated layout before the
 * fragment touches any of these fields.
 */
package ru.aldera.hivetaxidriverapp.ui.order;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import com.hivetaxi.driver.kaptanist.R;

public class FTaximeterOther$$ViewInjector {
  /**
   * findRequiredView fails with the given description when an id is missing from the layout, so
   * every id below must exist in the inflated layout.
   */
  public static void inject(Finder finder, final ru.aldera.hivetaxidriverapp.ui.order.FTaximeterOther target, Object source) {
    View view;
    // This one view is both stored as emptyView and made clickable.
    view = finder.findRequiredView(source, R.id.t_o_add_adress, "field 'emptyView' and method 'onAddAdress'");
    target.emptyView = view;
    view.setOnClickListener(
      new OtherClickAddAddressListener(target)
    );
    target.icAddAddress = (ImageView) finder.findRequiredView(source, R.id.ic_add_address, "field 'icAddAddress'");
    target.addAddressValue = (TextView) finder.findRequiredView(source, R.id.ic_add_address_value, "field 'addAddressValue'");
    // Both fields are annotated with the same id, so they end up pointing at one TextView, and
    // styling set through either name affects the same widget.
    view = finder.findRequiredView(source, R.id.t_other_exempt_taximeter_text, "field 'exemptTaximeter' and field 'exemptText'");
    target.exemptTaximeter = (TextView) view;
    target.exemptText = (TextView) view;
    target.exemptTaximeterBlok = (TextView) finder.findRequiredView(source, R.id.t_other_exempt_taximeter_text_blok, "field 'exemptTaximeterBlok'");
    target.imageOtherLamp = (ImageView) finder.findRequiredView(source, R.id.ic_image_other_lamp, "field 'imageOtherLamp'");
    target.contNameDisallowContractor = (LinearLayout) finder.findRequiredView(source, R.id.cont_name_disallow_contractor, "field 'contNameDisallowContractor'");
    // The remaining ids only receive click listeners and are not stored, so reset has nothing to
    // clear for them.
    view = finder.findRequiredView(source, R.id.t_other_add_point, "method 'onAddPoint'");
    view.setOnClickListener(
      new OtherClickAddPointListener(target)
    );
    view = finder.findRequiredView(source, R.id.t_o_show_taximeter, "method 'onShowTaximeter'");
    view.setOnClickListener(
      new OtherClickShowTaximeterListener(target)
    );
    view = finder.findRequiredView(source, R.id.t_o_finish_taximeter, "method 'onFinishClicked'");
    view.setOnClickListener(
      new OtherClickFinishListener(target)
    );
    view = finder.findRequiredView(source, R.id.t_o_exempt_taximeter, "method 'onExemptClicked'");
    view.setOnClickListener(
      new ExemptClickListener(target)
    );
    view = finder.findRequiredView(source, R.id.t_o_show_order_info, "method 'onShowOrderWorkInfo'");
    view.setOnClickListener(
      new OtherClickShowOrderWorkInfoListener(target)
    );
    view = finder.findRequiredView(source, R.id.t_o_show_navi, "method 'onShowNavi'");
    view.setOnClickListener(
      new OtherClickShowNaviListener(target)
    );
  }

  /**
   * Clears the stored references so the fragment no longer holds views from a destroyed layout;
   * click listeners stay attached to those views.
   */
  public static void reset(ru.aldera.hivetaxidriverapp.ui.order.FTaximeterOther target) {
    target.emptyView = null;
    target.icAddAddress = null;
    target.addAddressValue = null;
    target.exemptTaximeter = null;
    target.exemptText = null;
    target.exemptTaximeterBlok = null;
    target.imageOtherLamp = null;
    target.contNameDisallowContractor = null;
  }
}
