/*
 * Shows a full-screen pager of news pages with a row of position dots, a close button, a help
 * video button and an info link. Every page change goes through showPagePosition, and so does the
 * first page in onCreate; it picks which buttons are visible and rebuilds the dots. The links open
 * through view intents.
 */
package ru.aldera.hivetaxidriverapp.ui.news;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.OnPageChange;

import com.hivetaxi.driver.kaptanist.R;

import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.AppConfig;

public class ANews extends AppCompatActivity {

    /**
     * Page order of the pager; its length sets both the page count and the number of dots.
     * Positions 3 and 4 hold f_news_page0 and f_news_page1, which match the info URLs chosen in
     * onNewsTextInfo.
     */
    static int[] pageLayouts = {
            R.layout.f_news_page3,
            R.layout.f_news_page4,
            R.layout.f_news_page00,
            R.layout.f_news_page0,
            R.layout.f_news_page1,
    };
    @InjectView(R.id.news_viewpager) ViewPager mViewPager;
    @InjectView(R.id.news_text_info) View newsButton;
    @InjectView(R.id.cont_pos) LinearLayout contPos;
    @InjectView(R.id.button_help_00) FrameLayout buttonHelp00;

    public static void start(Context context) {
        context.startActivity(new Intent(context, ANews.class));
    }

    @OnClick(R.id.news_text_info) public void onNewsTextInfo() {
        int pagePosition = mViewPager.getCurrentItem();
        // Other positions have no info page and do nothing; showPagePosition keeps the button
        // invisible at 0, 1 and 2.
        switch (pagePosition) {
            case 3:
                openUrl(AppConfig.url + getString(R.string.url_info_page0));
                break;
            case 4:
                openUrl(AppConfig.url + getString(R.string.url_info_page1));
                break;
        }
    }

    @OnClick(R.id.button_help_00) public void onButtonHelp00() {
        openYoutube("zxm_dkoT9gU");
    }

    /**
     * Tries the vnd.youtube scheme first. When no activity accepts it, startActivity throws
     * ActivityNotFoundException and the watch URL goes through openUrl instead.
     */
    private void openYoutube(String videoId) {
        Intent youtubeIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:" + videoId));
        String videoUrl = "http://www.youtube.com/watch?v=" + videoId;
        try {
            startActivity(youtubeIntent);
        } catch (ActivityNotFoundException ex) {
            // no YouTube app installed, fall back to the web page
            openUrl(videoUrl);
        }
    }

    @Override protected void onDestroy() {
        App.instance.getBus().unregister(this);
        super.onDestroy();
    }

    private void openUrl(String url) {
        Uri uri = Uri.parse(url);
        // The chooser titled make_choice lets the user pick which app opens the link.
        startActivity(Intent.createChooser(new Intent(Intent.ACTION_VIEW, uri), getString(R.string.make_choice)));
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_news);
        if (getSupportActionBar() != null) getSupportActionBar().hide();
        // Injection needs the content view set above and must come before any use of the views
        // below; the bus registration is undone in onDestroy.
        ButterKnife.inject(this);

        App.instance.getBus().register(this);

        buttonHelp00.setVisibility(View.VISIBLE);
        mViewPager.setAdapter(new NewsPagerAdapter(this, getSupportFragmentManager()));
        mViewPager.setCurrentItem(0);
        mViewPager.setCurrentItem(0, false);
        showPagePosition(0);
    }

    @OnPageChange(R.id.news_viewpager) public void onPageSelected(int position) {
        showPagePosition(position);
    }

    private void showPagePosition(int pagePosition) {
        buttonHelp00.setVisibility(pagePosition == 2 ? View.VISIBLE : View.GONE);
        contPos.removeAllViews();
        // Example: at position 3 the help button is gone and the info button shows. At position 2
        // it is the reverse, and the info button is INVISIBLE, so it keeps its space.
        newsButton.setVisibility(pagePosition == 2 || pagePosition == 0 || pagePosition == 1 ? View.INVISIBLE : View.VISIBLE);
        // one position indicator per page, the current one highlighted
        for (int i = 0; i < pageLayouts.length; i++) {
            LayoutInflater inflater = LayoutInflater.from(contPos.getContext());
            View posView = inflater.inflate(pagePosition == i ? R.layout.section_news_pos : R.layout.section_news_empty, contPos, false);
            contPos.addView(posView);
        }
    }

    @OnClick(R.id.close_news) public void onCloseNews() {
        finish();
    }
}
