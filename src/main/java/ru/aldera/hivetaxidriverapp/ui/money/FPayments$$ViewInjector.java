/*
 * Binds the payment methods list and its toolbar to FPayments fields by id; reset sets both back
 * to null, and no click listeners are attached here.
 */
package ru.aldera.hivetaxidriverapp.ui.money;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife.Finder;

import com.hivetaxi.driver.kaptanist.R;

import ru.aldera.hivetaxidriverapp.ui.views.ToolbarV1;

public class FPayments$$ViewInjector {
  public static void inject(Finder finder, final FPayments target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.payments_list_view, "field 'listView'");
    target.listView = (ListView) view;
    view = finder.findRequiredView(source, R.id.fphome_toolbar, "field 'toolbar'");
    target.toolbar = (ToolbarV1) view;
  }

  public static void reset(FPayments target) {
    target.listView = null;
    target.toolbar = null;
  }
}
