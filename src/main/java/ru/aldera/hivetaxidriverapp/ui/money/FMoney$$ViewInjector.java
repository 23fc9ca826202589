/*
 * Binds the pager, toolbar, three tab click targets, and arrays of three indicators and three tab
 * names to FMoney. Of the pager callbacks, only onPageSelected is forwarded; the scroll callbacks
 * do nothing. Array order follows tabs 1, 2, 3, so index i matches the tab number that FMoney
 * computes modulo 3.
 */
package ru.aldera.hivetaxidriverapp.ui.money;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.hivetaxi.driver.kaptanist.R;

import ru.aldera.hivetaxidriverapp.ui.views.ToolbarV1;

public class FMoney$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ru.aldera.hivetaxidriverapp.ui.money.FMoney target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.stat_tabs_viewpager, "field 'statTabsViewpager' and method 'tabsOnPageChangeListener'");
    target.statTabsViewpager = (ViewPager) view;
    ((ViewPager) view).setOnPageChangeListener(
      new ViewPager.OnPageChangeListener() {
        @Override public void onPageScrolled(int p0, float p1, int p2) {
        }

        @Override public void onPageScrollStateChanged(int p0) {
        }

        // p0 is the raw pager item, for example 600001; FMoney reduces it modulo 3.
        @Override public void onPageSelected(int p0) {
          target.onPageChanged(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.money_toolbar, "field 'toolbar'");
    target.toolbar = (ToolbarV1) view;
    // The tab containers serve only as click targets and are not assigned to target.
    view = finder.findRequiredView(source, R.id.stat_tabs_1, "method 'onTab1Clicked'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(android.view.View p0) {
          target.onTab1Clicked();
        }
      });
    view = finder.findRequiredView(source, R.id.stat_tabs_2, "method 'onTab2Clicked'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(android.view.View p0) {
          target.onTab2Clicked();
        }
      });
    view = finder.findRequiredView(source, R.id.stat_tabs_3, "method 'onTab3Clicked'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(android.view.View p0) {
          target.onTab3Clicked();
        }
      });
    // arrayOf keeps argument order, so tabIndicators[0] is indicator1. The quoted strings only
    // label lookup failures.
    target.tabIndicators = ButterKnife.Finder.arrayOf(finder.findRequiredView(source, R.id.stat_tabs_indicator1, "tabIndictors"), finder.findRequiredView(source, R.id.stat_tabs_indicator2, "tabIndictors"), finder.findRequiredView(source, R.id.stat_tabs_indicator3, "tabIndictors"));
    target.tabNames = ButterKnife.Finder.arrayOf((TextView) finder.findRequiredView(source, R.id.stat_tabs_name1, "tabNames"), (TextView) finder.findRequiredView(source, R.id.stat_tabs_name2, "tabNames"), (TextView) finder.findRequiredView(source, R.id.stat_tabs_name3, "tabNames"));
  }

  /**
   * Only the fields are nulled; the listeners on the pager and tabs stay attached to those views.
   */
  public static void reset(ru.aldera.hivetaxidriverapp.ui.money.FMoney target) {
    target.statTabsViewpager = null;
    target.toolbar = null;
    target.tabIndicators = null;
    target.tabNames = null;
  }
}
