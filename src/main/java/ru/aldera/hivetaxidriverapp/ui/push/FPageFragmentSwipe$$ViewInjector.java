/*
 * Binds the empty-list label of FPageFragmentSwipe by id and clears it in reset. A layout without
 * that id makes inject fail.
 */
package ru.aldera.hivetaxidriverapp.ui.push;

import android.widget.TextView;

import butterknife.ButterKnife;

import com.hivetaxi.driver.kaptanist.R;

public class FPageFragmentSwipe$$ViewInjector {
  public static void inject(final ButterKnife.Finder finder, final FPageFragmentSwipe target, Object source) {
    target.emptyListInfo = (TextView) finder.findRequiredView(source, R.id.empty_list_info, "field 'emptyListInfo'");
  }

  public static void reset(FPageFragmentSwipe target) {
    target.emptyListInfo = null;
  }
}
