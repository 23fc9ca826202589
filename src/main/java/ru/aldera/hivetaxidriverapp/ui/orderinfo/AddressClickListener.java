/*
 * Opens navigation to one order address when its row is tapped, using the context of the holder's
 * inflated view; HOrderInfoAddress2 attaches it only to work-first rows.
 */
package ru.aldera.hivetaxidriverapp.ui.orderinfo;

import android.view.View;

import ru.aldera.hivetaxidriverapp.model.OrderAddress;
import ru.aldera.hivetaxidriverapp.ui.navi.NaviDialogHelper;

class AddressClickListener implements View.OnClickListener {
    final OrderAddress      address;
    final HOrderInfoAddress2  holder;

    AddressClickListener(HOrderInfoAddress2 holder, OrderAddress address) {
        this.holder     = holder;
        this.address    = address;
    }

    @Override
    public void onClick(View v) {
        NaviDialogHelper.launchNaviForOrder(holder.view.getContext(), address);
    }
}
