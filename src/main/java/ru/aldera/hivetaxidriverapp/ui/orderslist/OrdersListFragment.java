/*
 * Shows one of the driver's order lists, chosen by listType: 1 for active orders, 2 for offered
 * orders, 3 for preorders. onCreate reads the type from the arguments. onCreateView adds an
 * empty-state text and, for active orders only, a sort button over the list. onViewCreated loads
 * the orders and registers with the event bus, and onDestroyView unregisters. Bus events either
 * reload the lists or only redraw the rows. The sort mode for active orders lives in the static
 * DriverConfig.sequence, which SortToggleListener also changes.
 */
package ru.aldera.hivetaxidriverapp.ui.orderslist;

import android.annotation.SuppressLint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.ListFragment;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.hivetaxi.driver.kaptanist.R;
import com.squareup.otto.Subscribe;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.List;

import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.AppServices;
import ru.aldera.hivetaxidriverapp.bus.BusOrdersListChanged;
import ru.aldera.hivetaxidriverapp.bus.BusUpdateOrders;
import ru.aldera.hivetaxidriverapp.model.DriverConfig;
import ru.aldera.hivetaxidriverapp.model.RideOrder;
import ru.aldera.hivetaxidriverapp.ui.ActivityWork;
import ru.aldera.hivetaxidriverapp.util.TextFormatter;

public class OrdersListFragment extends ListFragment {

    /**
     * Read from the "orderlistType" argument. It stays 0 when there are no arguments, and
     * reloadOrders then loads no list.
     */
    private int listType;

    /**
     * Created on the first reloadOrders and kept for the fragment's lifetime.
     */
    private OrdersListAdapter adapter;

    /**
     * Null unless listType is 1. onActivityCreated and reloadOrders check it to know whether there
     * is a sort button.
     */
    private FrameLayout sortButtonContainer;
    private ImageView sortButton;
    private TextView emptyView;

    /**
     * Passing the type through the arguments bundle keeps it when the system re-creates the
     * fragment.
     */
    public static OrdersListFragment newInstance(int listType) {
        OrdersListFragment result = new OrdersListFragment();
        Bundle args = new Bundle();
        args.putInt("orderlistType", listType);
        result.setArguments(args);
        return result;
    }

    @SuppressLint("ResourceType")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The cast relies on ListFragment's own view being a FrameLayout, to which the empty text
        // and sort button are added.
        FrameLayout localContainer = (FrameLayout) super.onCreateView(inflater, container, savedInstanceState);
        if (localContainer == null) return null;
        localContainer.setBackgroundColor(getResources().getColor(AppServices.getSettings().
                pickByTheme(R.color.separator, R.color.night_separator)));

        emptyView = new TextView(getActivity());
        emptyView.setId(16711697);
        emptyView.setGravity(Gravity.CENTER);

        emptyView.setTextColor(getResources().getColor(AppServices.getSettings().
                pickByTheme(R.color.text_main, R.color.night_text_main)));
        emptyView.setPadding(TextFormatter.dpToPx(24), 0, TextFormatter.dpToPx(24), TextFormatter.dpToPx(100));
        // Sets the text now; each reloadOrders refreshes it.
        updateEmptyText();

        emptyView.setVisibility(View.GONE);
        localContainer.addView(emptyView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        // Only the active-orders list gets a sort button.
        if (listType == 1) {
            sortButtonContainer = (FrameLayout) inflater.inflate(R.layout.b_order_list_sort_button, container, false);
            sortButton = (ImageView) sortButtonContainer.findViewById(R.id.sort_button);
            sortButton.setOnClickListener(new SortToggleListener(this));
            updateSortIcon();
            localContainer.addView(sortButtonContainer);
        } else {
            sortButtonContainer = null;
        }
        return localContainer;
    }

    /**
     * Shows the tariff-info message while clientTariffs is null and the no-orders message
     * otherwise, so the text changes once tariffs are loaded.
     */
    private void updateEmptyText() {
        emptyView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24);
        int resId = AppServices.getDriverData().clientTariffs == null ? R.string.f_o_l_epty_tarif_info : R.string.orders_list_no_orders;
        String s = getString(resId);
        emptyView.setText(s);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getListView().setDivider(null);
        getListView().setSelector(new ColorDrawable(0));
        // Room under the last row for the sort button (56 dp and its 16 dp margins), so the rows
        // scroll clear of it and their costs stay readable.
        if (sortButtonContainer != null) {
            getListView().setClipToPadding(false);
            getListView().setPadding(0, 0, 0, TextFormatter.dpToPx(88));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            listType = getArguments().getInt("orderlistType");
        }
    }
    
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Loading before registering means the adapter exists before any bus event, which matters
        // because onBusUpdateOrder calls it directly.
        reloadOrders();
        App.instance.getBus().register(this);

    }

    @Override
    public void onDestroyView() {
        // Pairs with the registration in onViewCreated, so events stop once the views are gone.
        App.instance.getBus().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);
        // Each row's tag is its HOrderListView holder, which supplies the order id.
        HOrderListView holder = (HOrderListView) v.getTag();
        ActivityWork activity = (ActivityWork) getActivity();
        // Returns without action if the fragment is no longer attached.
        if (activity == null) return;
        activity.showOrder(holder.orderId);
    }

    /**
     * Loads the list chosen by listType into the adapter, then updates the empty text and the sort
     * button. A listType other than 1, 2 or 3 leaves orders null.
     */
    final void reloadOrders() {
        if (adapter == null) {
            adapter = new OrdersListAdapter();
            setListAdapter(adapter);
        }
        List<RideOrder> orders = null;
        switch (listType) {
            case 1:
                orders = AppServices.getDriverData().orderList.getActive();
                if (DriverConfig.sequence == 1) {
                    // Sorts, in place, the list object returned by getActive().
                    sortOrders(orders);
                }
                break;
            case 2:
                orders = AppServices.getDriverData().orderList.getOffered();
                break;
            case 3:
                orders = AppServices.getDriverData().orderList.getPreorders();
                break;
        }
        // The adapter keeps its current list when nothing is loaded yet.
        boolean keepCurrentList = (AppServices.getDriverData().online && orders == null);
        if (!keepCurrentList) {
            adapter.setOrders(orders);
        }
        // A null or zero-size result counts as empty: the empty text shows and the sort button, if
        // there is one, hides.
        boolean empty = orders == null || orders.size() == 0;
        if (this.sortButtonContainer != null) {
            this.sortButtonContainer.setVisibility(empty ? View.GONE : View.VISIBLE);
        }
        emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
        updateEmptyText();
    }

    /**
     * Lists of 0 or 1 items stay as they are. Larger lists are sorted with DistanceComparator:
     * nearest start first, zero distances last.
     */
    private void sortOrders(List<RideOrder> orders) {
        if (orders.size() < 2) {
            return;
        }
        Collections.sort(orders, new DistanceComparator(this));
    }

    @Subscribe
    public void onBusOrdersListChanged(BusOrdersListChanged e) {
        reloadOrders();
    }

    @Subscribe
    public void onBusUpdateOrder(BusUpdateOrders e){
        // Redraws the rows from the data the adapter already holds, without reloading any list.
        adapter.notifyDataSetChanged();
    }

    /**
     * Uses the time icon for sequence 0 and the distance icon for any other value. It needs
     * sortButton, which exists only when listType is 1.
     */
    final void updateSortIcon() {
        sortButton.setImageResource(
                DriverConfig.sequence == 0 ? R.drawable.sort_time_button :
                        R.drawable.sort_distance_button
        );
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Sets the support Fragment's private mChildFragmentManager field to null through
        // reflection. If the field is missing or cannot be written, the error is rethrown as a
        // RuntimeException.
        try {
            Field childFmField = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFmField.setAccessible(true);
            childFmField.set(this, null);
        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }
}
