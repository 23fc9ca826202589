/*
 * Forwards a tap to V3FOrderInfo.onBuyClicked, ignoring which view was clicked.
 */
package ru.aldera.hivetaxidriverapp.ui.orderinfo;

import android.view.View;

final class BuyClickListener implements View.OnClickListener {
    final V3FOrderInfo orderInfo;

    BuyClickListener(V3FOrderInfo orderInfo) {
        this.orderInfo = orderInfo;
    }

    @Override
    public void onClick(View v) {
        orderInfo.onBuyClicked();
    }
}
