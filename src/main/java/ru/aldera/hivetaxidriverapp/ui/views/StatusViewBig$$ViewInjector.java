/*
 * Binds the fields of StatusViewBig to the small-layout ids and attaches a StatusBigClickListener
 * built around the view to status_view_planshet; reset nulls only the three fields.
 */
package ru.aldera.hivetaxidriverapp.ui.views;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import com.hivetaxi.driver.kaptanist.R;

public class StatusViewBig$$ViewInjector {
  public static void inject(Finder finder, final ru.aldera.hivetaxidriverapp.ui.views.StatusViewBig target, Object source) {
    // The field names and the ids differ here, so changing an id in the small layout means
    // updating these lookups, and findRequiredView fails if one is missing.
    target.deactivate = (TextView) finder.findRequiredView(source, R.id.deactivate_small, "field 'deactivate'");
    target.activate = (TextView) finder.findRequiredView(source, R.id.activate_small, "field 'activate'");
    target.body = (LinearLayout) finder.findRequiredView(source, R.id.status_body_small, "field 'body'");
    View view;
    view = finder.findRequiredView(source, R.id.status_view_planshet, "method 'onWorkButtonClicked'");
    view.setOnClickListener(
      new StatusBigClickListener(target)
    );
  }

  public static void reset(ru.aldera.hivetaxidriverapp.ui.views.StatusViewBig target) {
    target.deactivate = null;
    target.activate = null;
    target.body = null;
  }
}
