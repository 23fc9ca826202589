/*
 * Binds a plan row's text views and separator to the holder's fields, and makes a tap on the row
 * container call onItemClick through a debouncing listener. The container is looked up only to
 * attach that listener and is never stored in a field, which is why reset clears just the six view
 * fields.
 */
package ru.aldera.hivetaxidriverapp.ui.tariff;

import android.view.View;

import butterknife.ButterKnife;

import com.hivetaxi.driver.kaptanist.R;

public class TariffViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ru.aldera.hivetaxidriverapp.ui.tariff.TariffViewHolder target, Object source) {
    View view;
    target.name = (android.widget.TextView) finder.findRequiredView(source, R.id.name, "field 'name'");
    target.cost = (android.widget.TextView) finder.findRequiredView(source, R.id.cost, "field 'cost'");
    target.descriptionInfo = (android.widget.TextView) finder.findRequiredView(source, R.id.description_info, "field 'descriptionInfo'");
    // The separator is kept as a plain View, so no cast is applied to it.
    target.listSeparator = finder.findRequiredView(source, R.id.list_separator, "field 'listSeparator'");
    target.isNameDef = (android.widget.TextView) finder.findRequiredView(source, R.id.is_name_def, "field 'isNameDef'");
    target.description = (android.widget.TextView) finder.findRequiredView(source, R.id.description, "field 'description'");
    // findRequiredView fails if cont_view is missing, even though the view is needed only for its
    // click listener.
    view = finder.findRequiredView(source, R.id.cont_view, "method 'onView'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.onItemClick();
        }
      });
  }

  /**
   * The container's listener is not removed here and stays on the view.
   */
  public static void reset(ru.aldera.hivetaxidriverapp.ui.tariff.TariffViewHolder target) {
    target.name = null;
    target.cost = null;
    target.descriptionInfo = null;
    target.listSeparator = null;
    target.isNameDef = null;
    target.description = null;
  }
}
