/*
 * Binds the views of FModelObjPushNews into its fields and hooks the close view to the fragment's
 * close handler. reset clears the same fields. inject needs the view tree to exist already,
 * because every lookup is required and fails on a missing id.
 */
package ru.aldera.hivetaxidriverapp.ui.push;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.hivetaxi.driver.kaptanist.R;

public class FModelObjPushNews$$ViewInjector {
  public static void inject(final ButterKnife.Finder finder, final FModelObjPushNews target, Object source) {
    View view;
    target.titleToolbar = (TextView) finder.findRequiredView(source, R.id.title_toolbar, "field 'titleToolbar'");
    target.time = (TextView) finder.findRequiredView(source, R.id.time, "field 'time'");
    target.title = (TextView) finder.findRequiredView(source, R.id.title, "field 'title'");
    target.message = (TextView) finder.findRequiredView(source, R.id.message, "field 'message'");
    // A single lookup serves both the messageClose field and the click listener, so the view is
    // cast and reused rather than searched for twice.
    view = finder.findRequiredView(source, R.id.close, "field 'messageClose' and method 'onClose'");
    target.messageClose = (TextView) view;
    // The debouncing listener ignores taps that come in quick succession, so a double tap closes
    // only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onCloseClick();
        }
      });
    target.body = (FrameLayout) finder.findRequiredView(source, R.id.body, "field 'body'");
  }

  /**
   * Nulls each of the six fields that inject set.
   */
  public static void reset(FModelObjPushNews target) {
    target.titleToolbar = null;
    target.time = null;
    target.title = null;
    target.message = null;
    target.messageClose = null;
    target.body = null;
  }
}
