/*
 * Binds the pager, the two counter labels and the two tab markers of FPushNews. It also attaches
 * click handlers to the push tab, the news tab and the home button. Each lookup is required, so a
 * missing id makes inject fail with the given description. reset nulls the five fields.
 */
package ru.aldera.hivetaxidriverapp.ui.push;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.hivetaxi.driver.kaptanist.R;

public class FPushNews$$ViewInjector {
  public static void inject(final ButterKnife.Finder finder, final FPushNews target, Object source) {
    View view;
    target.mViewPager = (NoSwipeViewPager) finder.findRequiredView(source, R.id.view_pager, "field 'mViewPager'");
    target.countNewPush = (TextView) finder.findRequiredView(source, R.id.count_new_push, "field 'countNewPush'");
    target.countNewNews = (TextView) finder.findRequiredView(source, R.id.count_new_news, "field 'countNewNews'");
    target.itemPush = finder.findRequiredView(source, R.id.item_push, "field 'itemPush'");
    target.itemNews = finder.findRequiredView(source, R.id.item_news, "field 'itemNews'");
    // The tab views are used only to attach listeners and are never stored in a field.
    view = finder.findRequiredView(source, R.id.tab_push, "method 'onTabPush'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.showPushPage();
        }
      });
    view = finder.findRequiredView(source, R.id.tab_news, "method 'onTabNews'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.showNewsPage();
        }
      });
    // The home button calls onHamburgerClick, which posts a bus event instead of navigating
    // itself.
    view = finder.findRequiredView(source, R.id.home_left, "method 'homeLeft'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onHamburgerClick();
        }
      });
  }

  public static void reset(FPushNews target) {
    target.mViewPager = null;
    target.countNewPush = null;
    target.countNewNews = null;
    target.itemPush = null;
    target.itemNews = null;
  }
}
