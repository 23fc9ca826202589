package ru.aldera.hivetaxidriverapp.ui.push;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.InjectView;

import com.hivetaxi.driver.kaptanist.R;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;

import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.bus.BusUpdatePush;
import ru.aldera.hivetaxidriverapp.ui.BaseArgsFragment;

/**
 * Push page variant whose list lives in child fragments: a data provider and a list fragment
 * placed in R.id.container.
 */
public class FPageFragmentSwipe extends BaseArgsFragment
{
    //region Data
    @InjectView(R.id.empty_list_info)
    TextView emptyListInfo;
    //endregion

    //region Creation
    public static BaseArgsFragment create(int position)
    {
        return new FPageFragmentSwipe().withViewId(R.layout.f_push_swipe_page)
                .withInt("position", position);
    }
    //endregion

    //region Life cycle
    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        boolean empty = updateEmptyState();
        // Children are added only on first creation, because after a restore the child manager
        // brings them back. If the list is empty at start, no children are added until a later
        // BusUpdatePush finds stored pushes.
        if(!empty && savedInstanceState == null)
        {
            addChildren();
        }
    }

    private void addChildren()
    {
        // The tag "data provider" must match the lookup in getDataProvider.
        getChildFragmentManager().beginTransaction().add(new DataProviderFragment(), "data provider").commit();
        getChildFragmentManager().beginTransaction().add(R.id.container, new PushListFragment(), "list view").commit();
    }
    //endregion

    //region EventBus
    @Subscribe
    public void onBusUpdatePush(BusUpdatePush busMessage)
    {
        boolean empty = updateEmptyState();
        if(!empty && getChildFragmentManager().findFragmentByTag("data provider") == null)
        {
            addChildren();
            getChildFragmentManager().executePendingTransactions();
        }
    }
    //endregion

    private boolean updateEmptyState()
    {
        // Null means no stored pushes. The method then returns true, so no child fragments are
        // added.
        ArrayList<PushNews> pushArray = App.instance.getTrackingDatabase().loadPushNews(0);
        if(pushArray == null)
        {
            emptyListInfo.setText(getString(R.string.error_empty_list_info));
            emptyListInfo.setVisibility(View.VISIBLE);
            return true;
        }
        else
        {
            emptyListInfo.setVisibility(View.GONE);
            return false;
        }
    }

    public PushDataProvider getDataProvider()
    {
        // Valid only once the provider child exists. With nothing under the tag the lookup is null
        // and this call throws.
        return ((DataProviderFragment) getChildFragmentManager().findFragmentByTag("data provider")).getDataProvider();
    }
}
