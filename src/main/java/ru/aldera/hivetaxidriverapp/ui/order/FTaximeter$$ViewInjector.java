/*
 * Binds the views of an FTaximeter layout to the fragment's fields and sends their clicks and page
 * changes to its handler methods. inject looks up each view by resource id in source through the
 * Finder. It casts the view to the field's type and assigns it, then attaches listeners that call
 * back into target. reset clears only the field references, and the listeners stay on the views.
 * inject must run on an inflated layout before any bound field is read. FTaximeter calls it from
 * onCreateView right after inflating.
 */
package ru.aldera.hivetaxidriverapp.ui.order;

import android.view.View;

import butterknife.ButterKnife;

import com.hivetaxi.driver.kaptanist.R;

@SuppressWarnings("all")
public class FTaximeter$$ViewInjector {
  /**
   * A lookup goes through findRequiredView, so an id missing from the inflated layout makes
   * injection fail rather than leave a null field. The quoted description names the field or
   * method that needed the view, for that failure. The local view variable is reused for each view
   * that needs both a field and a listener.
   */
  public static void inject(ButterKnife.Finder finder, final ru.aldera.hivetaxidriverapp.ui.order.FTaximeter target, Object source) {
    target.toolbar = (ru.aldera.hivetaxidriverapp.ui.views.ToolbarV1) finder.findRequiredView(source, R.id.taxi_toolbar, "field 'toolbar'");
    View view;
    view = finder.findRequiredView(source, R.id.taxi_tabs_viewpager, "field 'mViewPager' and method 'mViewPagerPageSelected'");
    target.mViewPager = (android.support.v4.view.ViewPager) view;
    ((android.support.v4.view.ViewPager) view).setOnPageChangeListener(new android.support.v4.view.ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrollStateChanged(int p0) {
      }
      @Override
      public void onPageScrolled(int p0, float p1, int p2) {
      }
      @Override
      public void onPageSelected(int p0) {
        // The selected page index is passed on unchanged, so the fragment can redraw its header
        // for pages 0, 1 or 2.
        target.mViewPagerPageSelected(p0);
      }
    });
    target.otherIcon = (android.widget.ImageView) finder.findRequiredView(source, R.id.tt_other_icon, "field 'otherIcon'");
    target.ttButtonExemptIcon = (android.widget.ImageView) finder.findRequiredView(source, R.id.tt_button_exempt_icon, "field 'ttButtonExemptIcon'");
    target.ttButtonExemptValue = (android.widget.TextView) finder.findRequiredView(source, R.id.tt_button_exempt_value, "field 'ttButtonExemptValue'");
    view = finder.findRequiredView(source, R.id.tt_button_other, "field 'buttonOther' and method 'onOtherClicked'");
    target.buttonOther = (android.widget.FrameLayout) view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onOtherClicked();
        }
      });
    target.workCall = (android.widget.FrameLayout) finder.findRequiredView(source, R.id.tt_work_call, "field 'workCall'");
    target.workOtherLand = (android.widget.FrameLayout) finder.findRequiredView(source, R.id.tt_work_other_land, "field 'workOtherLand'");
    view = finder.findRequiredView(source, R.id.tt_button_exempt, "field 'buttonExempt' and method 'onExemptClicked'");
    target.buttonExempt = (android.widget.FrameLayout) view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onExemptClicked();
        }
      });
    target.hederMenu = (android.widget.FrameLayout) finder.findRequiredView(source, R.id.heder_menu, "field 'hederMenu'");
    // From here on, views are bound only to a click method and no field keeps them, so reset has
    // nothing of theirs to clear.
    finder.<View>findRequiredView(source, R.id.tt_button_navi, "method 'onNaviClicked'").setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onNaviClicked();
        }
      });
    finder.<View>findRequiredView(source, R.id.tt_button_call, "method 'onShowOptionButtonPressed'").setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onShowOptionButtonPressed();
        }
      });
    // This id and tt_work_call_cont below share one handler, so either view closes the call
    // options.
    finder.<View>findRequiredView(source, R.id.tt_close_optin, "method 'onHideOptionButtonPressed'").setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onHideOptionButtonPressed();
        }
      });
    finder.<View>findRequiredView(source, R.id.tt_work_call_cont, "method 'onHideOptionButtonPressed'").setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onHideOptionButtonPressed();
        }
      });
    // This id and tt_close_other below share onHideAllViewBg, so either one hides the landscape
    // Other panel.
    finder.<View>findRequiredView(source, R.id.tt_other_order_info_cont, "method 'onHideAllViewBg'").setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onHideAllViewBg();
        }
      });
    finder.<View>findRequiredView(source, R.id.tt_close_other, "method 'onHideAllViewBg'").setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onHideAllViewBg();
        }
      });
    // The call options each call a separate fragment method, and the fragment decides there
    // whether to dial or to ask the server.
    finder.<View>findRequiredView(source, R.id.tt_option_call_client, "method 'onCallClient'").setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onCallClient();
        }
      });
    finder.<View>findRequiredView(source, R.id.tt_option_call_disp, "method 'onCallDisp'").setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onCallDisp();
        }
      });
    finder.<View>findRequiredView(source, R.id.tt_option_call_sos, "method 'onCallSos'").setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onCallSos();
        }
      });
    finder.<View>findRequiredView(source, R.id.tt_button_finish, "method 'onFinishClicked'").setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onFinishClicked();
        }
      });
    finder.<View>findRequiredView(source, R.id.tt_other_order_info, "method 'onOtherOrderInfo'").setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onOtherOrderInfo();
        }
      });
    finder.<View>findRequiredView(source, R.id.tt_other_adress_add, "method 'onOtherAdressAdd'").setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onOtherAdressAdd();
        }
      });
  }

  /**
   * Nulls the ten fields that inject assigned, so the fragment drops its view references when its
   * views go away. The listeners attached in inject are not removed here.
   */
  public static void reset(ru.aldera.hivetaxidriverapp.ui.order.FTaximeter target) {
    target.toolbar = null;
    target.mViewPager = null;
    target.otherIcon = null;
    target.ttButtonExemptIcon = null;
    target.ttButtonExemptValue = null;
    target.buttonOther = null;
    target.workCall = null;
    target.workOtherLand = null;
    target.buttonExempt = null;
    target.hederMenu = null;
  }
}
