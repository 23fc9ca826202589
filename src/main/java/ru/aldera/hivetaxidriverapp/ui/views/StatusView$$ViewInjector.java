/*
 * Binds the deactivate and activate labels and the body layout of StatusView by id, and attaches a
 * StatusClickListener built around the view to status_view; reset nulls only the three fields.
 */
package ru.aldera.hivetaxidriverapp.ui.views;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import com.hivetaxi.driver.kaptanist.R;

public class StatusView$$ViewInjector {
  public static void inject(Finder finder, final ru.aldera.hivetaxidriverapp.ui.views.StatusView target, Object source) {
    // findRequiredView fails when the id is missing from source, and it names the quoted binding
    // in the error.
    target.deactivate = (TextView) finder.findRequiredView(source, R.id.deactivate, "field 'deactivate'");
    target.activate = (TextView) finder.findRequiredView(source, R.id.activate, "field 'activate'");
    target.body = (LinearLayout) finder.findRequiredView(source, R.id.status_body, "field 'body'");
    View view;
    view = finder.findRequiredView(source, R.id.status_view, "method 'onWorkButtonClicked'");
    view.setOnClickListener(
      new StatusClickListener(target)
    );
  }

  public static void reset(ru.aldera.hivetaxidriverapp.ui.views.StatusView target) {
    target.deactivate = null;
    target.activate = null;
    target.body = null;
  }
}
