/*
 * A panel fragment listing the route addresses of the order that its parent FTaximeterTotal shows.
 * It takes the order id from the parent once the activity exists and rebuilds the rows from
 * AppServices driver data at that point and after each toggle. Collapsed, it shows only the first
 * address; expanded, it shows every address, plus an empty row for a single-point order.
 */
package ru.aldera.hivetaxidriverapp.ui.views;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.hivetaxi.driver.kaptanist.R;

import java.util.List;

import ru.aldera.hivetaxidriverapp.AppServices;
import ru.aldera.hivetaxidriverapp.model.OrderAddress;
import ru.aldera.hivetaxidriverapp.model.RideOrder;
import ru.aldera.hivetaxidriverapp.ui.BaseArgsFragment;
import ru.aldera.hivetaxidriverapp.ui.order.FTaximeterTotal;
import ru.aldera.hivetaxidriverapp.ui.orderinfo.HOrderInfoAddress2;

public class FTaximetrSlPanelRouteInfo extends BaseArgsFragment {

    @InjectView(R.id.order_info_address_list)
    LinearLayout orderInfoAddressList;

    /**
     * The panel starts collapsed, so the first build shows only one row.
     */
    private boolean expanded = false;
    private long orderId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.f_ftaximetr_sl_panel_route_info, container, false);
        ButterKnife.inject(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

         // The cast expects the parent to be FTaximeterTotal; with no parent fragment, the id
         // stays 0 and no list is built.
         FTaximeterTotal parentFragment = (FTaximeterTotal) getParentFragment();
         if (parentFragment != null) {
             orderId = parentFragment.getOrderId();
             rebuildAddressList();
         }

    }

    @OnClick(R.id.button_hide_show)
    public void toggleExpanded() {
        expanded = !expanded;
        rebuildAddressList();
    }

    private void rebuildAddressList() {
        // The order is looked up again on every rebuild; if it is not found, the current rows are
        // left as they are.
        RideOrder order = AppServices.getDriverData().orderList.findById(orderId);

        final float scale = getResources().getDisplayMetrics().density;
        // Example: at density 2.0, 75 * 2 + 0.5 = 150.5, which truncates to 150 px.
        int height = (int) (75 * scale + 0.5f);


        if (order != null) {
            List<OrderAddress> points = order.getPoints();
            OrderAddress address;

            orderInfoAddressList.removeAllViews();
            int count = points.size();

            for (int j = 0; j < count; j++) {
                address = points.get(j);

                if (j == 0 //первый адрес
                        && order.tariffName != null && order.tariffName.length() != 0) { //и имя тарифа не пустое

                    address.text = order.tariffName; //показываем имя тарифа вместо описательной надписи

                }
                // The fourth argument is true only for the last row of a list with at least two
                // points, and the fifth only for the first row.
                LinearLayout view = (LinearLayout) new HOrderInfoAddress2(orderInfoAddressList, address, order.extras, j != 0 && j == count - 1, (j == 0)).view;
                ViewGroup.LayoutParams params = view.getLayoutParams();
                // The last row gets 55 dp and every other row gets 75 dp; the only row of a
                // single-point order counts as last.
                params.height = (j < count - 1) ? height : (int) (55 * scale + 0.5f);

                orderInfoAddressList.addView(view);//каждый элемент адреса добавляем динамически
                // в свёрнутом виде показываем только первый адрес
                if (!expanded)
                    return;
            }

            // This is reached only when expanded, because the collapsed loop returns after its
            // first row; a zero-point order leaves the list empty.
            if (points.size() == 1) {
                // add empty stub
                LinearLayout view = (LinearLayout) new HOrderInfoAddress2(orderInfoAddressList, null, order.extras, true, false).view;
                ViewGroup.LayoutParams params = view.getLayoutParams();
                params.height = height;

                orderInfoAddressList.addView(view);//каждый элемент адреса добавляем динамически
            }
        }
    }
}
