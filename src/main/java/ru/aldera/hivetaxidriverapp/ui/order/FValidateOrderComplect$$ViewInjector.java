/*
 * Binds the views of the route confirmation fragment, wires three of them to click handlers, and
 * nulls every bound field on reset. Each listener is a debouncing click listener that calls back
 * into the target, which is why the target parameter is final. The view with id edit_adress_order
 * is stored twice, once as a TextView and once as a plain View, and one listener serves both
 * fields.
 */
package ru.aldera.hivetaxidriverapp.ui.order;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.hivetaxi.driver.kaptanist.R;

import ru.aldera.hivetaxidriverapp.ui.views.ToolbarV1;

public class FValidateOrderComplect$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final FValidateOrderComplect target, Object source) {
    View view;
    target.toolbar = (ToolbarV1) finder.findRequiredView(source, R.id.order_work_toolbar, "field 'toolbar'");
    // The add address button is both stored and wired to onAdd. If the view is missing, the error
    // message names both the field and the method.
    view = finder.findRequiredView(source, R.id.button_add_address, "field 'buttonAddAddress' and method 'onAdd'");
    target.buttonAddAddress = (LinearLayout) view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onAdd();
        }
      });
    target.contButtonOne = (LinearLayout) finder.findRequiredView(source, R.id.cont_button_one, "field 'contButtonOne'");
    // The replace container calls onRepl, which edits the route with the add flag false.
    view = finder.findRequiredView(source, R.id.cont_case2_order1, "field 'buttonCase2AddresscontOrder1' and method 'onRepl'");
    target.buttonCase2AddresscontOrder1 = (LinearLayout) view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onRepl();
        }
      });
    target.icAddAddress = (ImageView) finder.findRequiredView(source, R.id.ic_button_add_address, "field 'icAddAddress'");
    target.validateOrderInfo = (TextView) finder.findRequiredView(source, R.id.validate_order_info, "field 'validateOrderInfo'");
    target.buttonValidateOrderPrev0 = (TextView) finder.findRequiredView(source, R.id.button_validate_order_prev0, "field 'buttonValidateOrderPrev0'");
    target.buttonValidateOrder0 = (TextView) finder.findRequiredView(source, R.id.button_validate_order0, "field 'buttonValidateOrder0'");
    target.buttonValidateOrder1 = (TextView) finder.findRequiredView(source, R.id.button_validate_order1, "field 'buttonValidateOrder1'");
    // One lookup fills two fields and sets the single onEditAdressOrder listener on that view.
    view = finder.findRequiredView(source, R.id.edit_adress_order, "field 'editAdressOrder', field 'buttonEditAdressOrder', and method 'onEditAdressOrder'");
    target.editAdressOrder = (TextView) view;
    target.buttonEditAdressOrder = view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onEditAdressOrder();
        }
      });
    target.privateProgress = (FrameLayout) finder.findRequiredView(source, R.id.private_progress, "field 'privateProgress'");
  }

  /**
   * Clears all twelve bound fields but leaves the click listeners set on the views themselves.
   */
  public static void reset(FValidateOrderComplect target) {
    target.toolbar = null;
    target.buttonAddAddress = null;
    target.contButtonOne = null;
    target.buttonCase2AddresscontOrder1 = null;
    target.icAddAddress = null;
    target.validateOrderInfo = null;
    target.buttonValidateOrderPrev0 = null;
    target.buttonValidateOrder0 = null;
    target.buttonValidateOrder1 = null;
    target.editAdressOrder = null;
    target.buttonEditAdressOrder = null;
    target.privateProgress = null;
  }
}
