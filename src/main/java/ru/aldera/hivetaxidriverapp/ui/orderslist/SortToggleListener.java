/*
 * Each click switches the active-orders sort between time and distance, shows a toast naming the
 * new mode, and refreshes the icon and the list.
 */
package ru.aldera.hivetaxidriverapp.ui.orderslist;

import android.view.View;
import android.widget.Toast;

import com.hivetaxi.driver.kaptanist.R;

import ru.aldera.hivetaxidriverapp.model.DriverConfig;

class SortToggleListener implements View.OnClickListener {

    final OrdersListFragment fragment;

    SortToggleListener(OrdersListFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public void onClick(View v) {
        // Maps 0 to 1 and 1 to 0. The field is static, so every list fragment that reads it
        // follows the new choice.
        DriverConfig.sequence = 1 - DriverConfig.sequence;
        Toast.makeText(
                fragment.getActivity(),
                DriverConfig.sequence == 0 ? R.string.orders_list_sort_by_time :
                        R.string.orders_list_sort_by_dist,
                Toast.LENGTH_LONG
        ).show();
        fragment.updateSortIcon();
        // The reload sorts the active list by distance when sequence has just become 1.
        fragment.reloadOrders();
    }
}
