/*
 * Connects FWorkMenu's views and handlers to the layout in source: five view fields are set and
 * three listeners are attached, each built around the fragment. reset undoes only the field
 * assignments.
 */
package ru.aldera.hivetaxidriverapp.ui.menu;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

public class FWorkMenu$$ViewInjector {
  /**
   * Binds the views by id. cont_nv gets a listener for onContNv and f_w_m_close one for
   * onCloseMenu. A WorkMenuPageChangeListener for the fragment is handed to the view pager.
   * findRequiredView fails when an id is not found in source.
   */
  public static void inject(Finder finder, final ru.aldera.hivetaxidriverapp.ui.menu.FWorkMenu target, Object source) {
    target.mContainer = (FrameLayout) finder.findRequiredView(source, com.hivetaxi.driver.kaptanist.R.id.f_w_m_container, "field 'mContainer'");
    View view;
    // The same view serves as the contNv field and as the target of its click listener.
    view = finder.findRequiredView(source, com.hivetaxi.driver.kaptanist.R.id.cont_nv, "field 'contNv' and method 'onContNv'");
    target.contNv = (FrameLayout) view;
    view.setOnClickListener(new WorkMenuNewVersionClickListener(target));
    view = finder.findRequiredView(source, com.hivetaxi.driver.kaptanist.R.id.f_w_m_viewpager, "field 'mViewPager' and method 'onPageSelected'");
    target.mViewPager = (ViewPager) view;
    ((ViewPager) view).setOnPageChangeListener(new WorkMenuPageChangeListener(target));
    target.contPos = (LinearLayout) finder.findRequiredView(source, com.hivetaxi.driver.kaptanist.R.id.f_w_m_cont_pos, "field 'contPos'");
    target.newversionVersion = (TextView) finder.findRequiredView(source, com.hivetaxi.driver.kaptanist.R.id.nd_newversion_version, "field 'newversionVersion'");
    // The close view is found only for its listener; no field holds it.
    view = finder.findRequiredView(source, com.hivetaxi.driver.kaptanist.R.id.f_w_m_close, "method 'onCloseMenu'");
    view.setOnClickListener(new WorkMenuCloseClickListener(target));
  }

  /**
   * Nulls the five fields; the listeners stay attached to the views.
   */
  public static void reset(ru.aldera.hivetaxidriverapp.ui.menu.FWorkMenu target) {
    target.mContainer = null;
    target.contNv = null;
    target.mViewPager = null;
    target.contPos = null;
    target.newversionVersion = null;
  }
}
