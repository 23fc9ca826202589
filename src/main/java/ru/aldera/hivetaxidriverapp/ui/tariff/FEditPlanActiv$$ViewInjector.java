/*
 * Binds the edit-plan screen's views to the fragment's fields and wires its close button to the
 * fragment. inject looks up each view by id in the source with findRequiredView, casts it to the
 * field's type, and gives the close button a debouncing click listener that calls onCloseClick on
 * the target. reset nulls the same six fields, so the fragment keeps no view references after its
 * layout is released.
 */
package ru.aldera.hivetaxidriverapp.ui.tariff;

import android.view.View;

import butterknife.ButterKnife;

import com.hivetaxi.driver.kaptanist.R;

public class FEditPlanActiv$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ru.aldera.hivetaxidriverapp.ui.tariff.FEditPlanActiv target, Object source) {
    View view;
    target.toolbar = (ru.aldera.hivetaxidriverapp.ui.views.ToolbarV1) finder.findRequiredView(source, R.id.support_toolbar, "field 'toolbar'");
    target.name = (android.widget.TextView) finder.findRequiredView(source, R.id.name, "field 'name'");
    target.cost = (android.widget.TextView) finder.findRequiredView(source, R.id.cost, "field 'cost'");
    target.descriptionInfo = (android.widget.TextView) finder.findRequiredView(source, R.id.description_info, "field 'descriptionInfo'");
    target.description = (android.widget.TextView) finder.findRequiredView(source, R.id.description, "field 'description'");
    // The close button's view is held in a local so that one lookup serves both the field and the
    // click listener.
    view = finder.findRequiredView(source, R.id.close_plan, "field 'closePlan' and method 'closePlan'");
    target.closePlan = (android.widget.TextView) view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.onCloseClick();
        }
      });
  }

  /**
   * Only fields are cleared here; the listener set in inject stays on the view itself.
   */
  public static void reset(ru.aldera.hivetaxidriverapp.ui.tariff.FEditPlanActiv target) {
    target.toolbar = null;
    target.name = null;
    target.cost = null;
    target.descriptionInfo = null;
    target.description = null;
    target.closePlan = null;
  }
}
