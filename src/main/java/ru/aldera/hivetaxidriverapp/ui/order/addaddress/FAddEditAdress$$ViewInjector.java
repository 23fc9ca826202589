/*
 * Wires FAddEditAdress to its layout. It assigns the aa_list and start_adress views to the
 * fragment's fields and routes clicks on the ready and cancel buttons to onReady and
 * onButtonCancel. findRequiredView fails when a view is absent, and reset clears only the two
 * fields.
 */
package ru.aldera.hivetaxidriverapp.ui.order.addaddress;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import com.hivetaxi.driver.kaptanist.R;

public class FAddEditAdress$$ViewInjector {
  /**
   * source is the fragment's inflated root view, passed by ButterKnife.inject(this, v) in
   * onCreateView.
   */
  public static void inject(Finder finder, final ru.aldera.hivetaxidriverapp.ui.order.addaddress.FAddEditAdress target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.aa_list, "field 'recyclerView'");
    target.recyclerView = (RecyclerView) view;
    view = finder.findRequiredView(source, R.id.start_adress, "field 'startAdress'");
    target.startAdress = (TextView) view;
    view = finder.findRequiredView(source, R.id.aa_button_ready_adress, "method 'onReady'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onReady();
        }
      });
    view = finder.findRequiredView(source, R.id.aa_button_cancel, "method 'onButtonCancel'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onButtonCancel();
        }
      });
  }

  /**
   * Only the field references are cleared; the click listeners stay on the views.
   */
  public static void reset(ru.aldera.hivetaxidriverapp.ui.order.addaddress.FAddEditAdress target) {
    target.recyclerView = null;
    target.startAdress = null;
  }
}
