/*
 * Binds ANews's views and handlers from a view source. Each required view is looked up by id and
 * stored in its field where there is one, and a listener that calls back into the activity is
 * attached. reset clears the stored fields again.
 */
package ru.aldera.hivetaxidriverapp.ui.news;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.ButterKnife.Finder;

import com.hivetaxi.driver.kaptanist.R;

public class ANews$$ViewInjector {
  public static void inject(Finder finder, final ANews target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.news_viewpager, "field 'mViewPager' and method 'onPageSelected'");
    target.mViewPager = (ViewPager) view;
    ((ViewPager) view).setOnPageChangeListener(new NewsPageChangeListener(target));
    view = finder.findRequiredView(source, R.id.news_text_info, "field 'newsButton' and method 'onNewsTextInfo'");
    target.newsButton = view;
    view.setOnClickListener(new NewsInfoClickListener(target));
    view = finder.findRequiredView(source, R.id.cont_pos, "field 'contPos'");
    target.contPos = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.button_help_00, "field 'buttonHelp00' and method 'onButtonHelp00'");
    target.buttonHelp00 = (FrameLayout) view;
    view.setOnClickListener(new YoutubeClickListener(target));
    // The close button has no field; it only gets a click listener, so reset has nothing to clear
    // for it.
    view = finder.findRequiredView(source, R.id.close_news, "method 'onCloseNews'");
    view.setOnClickListener(new CloseClickListener(target));
  }

  public static void reset(ANews target) {
    target.mViewPager = null;
    target.newsButton = null;
    target.contPos = null;
    target.buttonHelp00 = null;
  }
}
