package ru.aldera.hivetaxidriverapp.ui.orderinfo;

import android.view.View;

import ru.aldera.hivetaxidriverapp.model.OrderAddress;
import ru.aldera.hivetaxidriverapp.ui.navi.NaviDialogHelper;

/**
 * Holds the row holder, not its view, and reads the view's context only when the row is tapped.
 */
class AddressClickListener implements View.OnClickListener {
    final OrderAddress      order;
    final HOrderInfoAddress2  address;

    AddressClickListener(HOrderInfoAddress2 address, OrderAddress order) {
        this.address    = address;
        this.order      = order;
    }

    @Override
    public void onClick(View v) {
        NaviDialogHelper.launchNaviForOrder(address.view.getContext(), order);
    }
}
