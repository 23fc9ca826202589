/*
 * One page of the push and news pager, chosen by a position argument. Position 0 lists the pushes
 * stored in the tracking database. Position 1 shows a spinner, requests news articles, and then
 * fills the list from the bus reply or shows the server's error text. A change of connection state
 * to connecting repeats the news request.
 */
package ru.aldera.hivetaxidriverapp.ui.push;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.hivetaxi.driver.kaptanist.R;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;

import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.bus.BusConnectionStateChanged;
import ru.aldera.hivetaxidriverapp.bus.BusErrorWSCarFleetNews;
import ru.aldera.hivetaxidriverapp.bus.BusWSCarFleetNews;
import ru.aldera.hivetaxidriverapp.network.WSCarFleetNews;
import ru.aldera.hivetaxidriverapp.network.WSConnector;
import ru.aldera.hivetaxidriverapp.network.models.WS_Article;
import ru.aldera.hivetaxidriverapp.ui.BaseArgsFragment;

public class FPageFragmentPush extends BaseArgsFragment
{
    //region Data
    @InjectView(R.id.push_list)
    RecyclerView pushList;
    @InjectView(R.id.empty_list_info)
    TextView emptyListInfo;
    @InjectView(R.id.progress_frame)
    FrameLayout progressFrame;
    /**
     * Page index from the arguments: 0 for stored pushes, 1 for news. Every non-zero value reacts
     * to news replies and errors.
     */
    private int position;
    //endregion

    //region Creation
    public static BaseArgsFragment create(int position)
    {
        // The position is stored under "position" and read back in onActivityCreated.
        return new FPageFragmentPush().withViewId(R.layout.f_push_news_page)
                .withInt("position", position);
    }
    //endregion

    //region Life cycle
    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        if(getArguments() != null)
        {
            position = getArguments().getInt("position");
            // Positions other than 0 and 1 set nothing up here, but the bus handlers still treat
            // them as the news page.
            switch(position)
            {
                case 0:
                    ArrayList<PushNews> notifications = App.instance.getTrackingDatabase().loadPushNews(0);
                    // Only null counts as empty. A non-null list with no items goes to showList,
                    // which shows an empty list with the label hidden.
                    if(notifications == null)
                    {
                        emptyListInfo.setText(getString(R.string.error_empty_list_info));
                        emptyListInfo.setVisibility(View.VISIBLE);
                    }
                    else
                        showList(notifications);
                    break;
                case 1:
                    // The spinner stays up until a news reply or a server error arrives.
                    progressFrame.setVisibility(View.VISIBLE);
                    WSCarFleetNews.request(50);
                    break;
            }
        }
    }
    //endregion

    //region EventBus
    @Subscribe
    public void onBusConnectionStateChanged(BusConnectionStateChanged busMessage)
    {
        // Fires on both pages. On the push page the reply only hides the spinner.
        if(busMessage.connectionState == WSConnector.STATE_CONNECTING)
        {
            WSCarFleetNews.request(50);
        }
    }



    @Subscribe
    public void onBusErrorWSCarFleetNews(BusErrorWSCarFleetNews busMessage)
    {
        // The push page reads the database rather than the server, so server errors are ignored
        // there.
        if(position != 0)
        {
            progressFrame.setVisibility(View.GONE);
            emptyListInfo.setText(busMessage.message);
            emptyListInfo.setVisibility(View.VISIBLE);
        }
    }

    @Subscribe
    public void onBusWSCarFleetNews(BusWSCarFleetNews busMessage)
    {
        // Replies that arrive while the page is hidden are skipped, and the spinner keeps showing.
        if(!isVisible())
            return;
        progressFrame.setVisibility(View.GONE);
        if(position != 0)
        {
            ArrayList<WS_Article> articles = busMessage.result;
            if(articles == null || articles.size() == 0)
            {
                emptyListInfo.setText(R.string.error_empty_news);
                emptyListInfo.setVisibility(View.VISIBLE);
            }
            else
            {
                // Each article becomes a PushNews, so both pages feed the same adapter type.
                ArrayList<PushNews> notifications = new ArrayList<>();
                for(WS_Article article : articles)
                    notifications.add(article.getModelObjPushNews());
                showList(notifications);
            }
        }
    }
    //endregion

    private void showList(ArrayList<PushNews> arrayList)
    {
        emptyListInfo.setVisibility(View.GONE);
        // A new adapter is built on each call and replaces any earlier list.
        PushListAdapter pushListAdapter = new PushListAdapter(arrayList);
        pushList.setAdapter(pushListAdapter);
        pushList.setLayoutManager(new LinearLayoutManager(getActivity()));
    }
}
