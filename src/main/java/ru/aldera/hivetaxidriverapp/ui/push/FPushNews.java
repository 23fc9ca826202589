/*
 * Hosts a two-page pager, with push at index 0 and news at index 1, and swiping turned off. Pages
 * therefore change only through the tab buttons or bus events. Each tab shows its count of
 * unviewed items from the tracking database, and a marker shows which page is current.
 * updateCounters runs at start and on every BusUpdatePush. A recreate event asks the activity to
 * rebuild the screen on the page currently shown.
 */
package ru.aldera.hivetaxidriverapp.ui.push;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.hivetaxi.driver.kaptanist.R;
import com.squareup.otto.Subscribe;

import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.bus.BusOnHamburgerPressed;
import ru.aldera.hivetaxidriverapp.bus.BusPushLeft;
import ru.aldera.hivetaxidriverapp.bus.BusRecreatePush;
import ru.aldera.hivetaxidriverapp.bus.BusUpdatePush;
import ru.aldera.hivetaxidriverapp.ui.BaseArgsFragment;

public class FPushNews extends BaseArgsFragment
{
    @InjectView(R.id.view_pager)
    NoSwipeViewPager mViewPager;

    @InjectView(R.id.count_new_push)
    TextView countNewPush;

    @InjectView(R.id.count_new_news)
    TextView countNewNews;

    @InjectView(R.id.item_push)
    View itemPush;

    @InjectView(R.id.item_news)
    View itemNews;

    /**
     * Page shown first: 0 is push, 1 is news.
     */
    int mode = 0;

    public static BaseArgsFragment create(int mode)
    {
        return new FPushNews().withViewId(R.layout.f_push_news_list)
                .withInt("mode", mode);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        if(getArguments() != null)
        {
            mode = getArguments().getInt("mode");
            NewsPagerAdapter adapter = new NewsPagerAdapter(getChildFragmentManager());
            mViewPager.setAdapter(adapter);
            mViewPager.addOnPageChangeListener(new PagerChangeListener(this));
            // updateCounters is given mode directly rather than reading the pager's current item.
            mViewPager.setCurrentItem(mode);
            updateCounters(mode);
            // Swiping is disabled once setup is done, so touch gestures never move pages and only
            // setCurrentItem calls do.
            mViewPager.setSwipeEnabled(false);
        }
    }

    @Override
    public boolean isBackHandled()
    {
        // Back from this screen always goes to the home screen.
        getWorkActivity().showHomeScreen();
        return true;
    }


    @OnClick({R.id.home_left})
    public void onHamburgerClick()
    {
        App.instance.getBus().post(new BusOnHamburgerPressed());
    }

    @OnClick(R.id.tab_push)
    public void showPushPage()
    {
        mViewPager.setCurrentItem(0);
    }

    @OnClick(R.id.tab_news)
    public void showNewsPage()
    {
        mViewPager.setCurrentItem(1);
    }

    @Subscribe
    public void onBusRecreatePush(BusRecreatePush busMessage)
    {
        // Recreation keeps the page currently shown.
        getWorkActivity().showPushNewsByIndex(mViewPager.getCurrentItem());
    }

    @Subscribe
    public void onBusPushLeft(BusPushLeft busMessage)
    {
        // A push-left event always moves to the news page, index 1.
        mViewPager.setCurrentItem(1);
    }

    @Subscribe
    public void onBusUpdatePush(BusUpdatePush busMessage)
    {
        // Tabs are highlighted by the page currently shown.
        updateCounters(mViewPager.getCurrentItem());
    }

    @SuppressLint("DefaultLocale")
    final void updateCounters(int curPosition)
    {
        // Each counter is hidden at zero and otherwise shows its number. For example, 3 unviewed
        // pushes show "3".
        int countPushNoViewed = App.instance.getTrackingDatabase().countPushMode0();
        if(countPushNoViewed == 0)
        {
            countNewPush.setVisibility(View.GONE);
        }
        else
        {
            countNewPush.setVisibility(View.VISIBLE);
            countNewPush.setText(String.format("%d", countPushNoViewed));
        }

        int countNewsNoViewed = App.instance.getTrackingDatabase().countPushMode1();
        if(countNewsNoViewed == 0)
        {
            countNewNews.setVisibility(View.GONE);
        }
        else
        {
            countNewNews.setVisibility(View.VISIBLE);
            countNewNews.setText(String.format("%d", countNewsNoViewed));
        }

        // On page 0 the push marker is hidden and the news marker shown, and the reverse on page
        // 1. Any other position leaves both as they were.
        switch(curPosition)
        {
            case 0:
                itemPush.setVisibility(View.GONE);
                itemNews.setVisibility(View.VISIBLE);
                break;
            case 1:
                itemPush.setVisibility(View.VISIBLE);
                itemNews.setVisibility(View.GONE);
                break;
        }
    }
}
