/*
 * Binds the title and message views of FPopupHive by id and attaches a PopupCloseListener built
 * around the fragment to the close button; reset clears the two view fields but leaves that
 * listener in place.
 */
package ru.aldera.hivetaxidriverapp.ui.views;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import com.hivetaxi.driver.kaptanist.R;

public class FPopupHive$$ViewInjector {
  public static void inject(Finder finder, final ru.aldera.hivetaxidriverapp.ui.views.FPopupHive target, Object source) {
    // findRequiredView fails if the id is absent from source, and the quoted string names the
    // binding in that error.
    target.pupupTitle = (TextView) finder.findRequiredView(source, R.id.pupup_title, "field 'pupupTitle'");
    target.pupupMessage = (TextView) finder.findRequiredView(source, R.id.pupup_message, "field 'pupupMessage'");
    View view;
    view = finder.findRequiredView(source, R.id.popup_close, "method 'onClose'");
    view.setOnClickListener(
      new PopupCloseListener(target)
    );
  }

  public static void reset(ru.aldera.hivetaxidriverapp.ui.views.FPopupHive target) {
    target.pupupTitle = null;
    target.pupupMessage = null;
  }
}
