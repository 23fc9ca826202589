/*
 * Binds the list, the empty-list label and the progress frame of FPageFragmentPush by id, and
 * reset nulls the same three fields. Each lookup is required, so a layout lacking any of these ids
 * makes inject fail.
 */
package ru.aldera.hivetaxidriverapp.ui.push;

import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.hivetaxi.driver.kaptanist.R;

public class FPageFragmentPush$$ViewInjector {
  public static void inject(final ButterKnife.Finder finder, final FPageFragmentPush target, Object source) {
    target.pushList = (RecyclerView) finder.findRequiredView(source, R.id.push_list, "field 'pushList'");
    target.emptyListInfo = (TextView) finder.findRequiredView(source, R.id.empty_list_info, "field 'emptyListInfo'");
    target.progressFrame = (FrameLayout) finder.findRequiredView(source, R.id.progress_frame, "field 'progressFrame'");
  }

  public static void reset(FPageFragmentPush target) {
    target.pushList = null;
    target.emptyListInfo = null;
    target.progressFrame = null;
  }
}
