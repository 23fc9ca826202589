/*
 * Forwards a tap to V3FOrderInfo.showNavi, ignoring which view was clicked.
 */
package ru.aldera.hivetaxidriverapp.ui.orderinfo;

import android.view.View;

final class ShowNaviClickListener implements View.OnClickListener {
    final V3FOrderInfo orderInfo;

    ShowNaviClickListener(V3FOrderInfo orderInfo) {
        this.orderInfo = orderInfo;
    }

    @Override
    public void onClick(View v) {
        orderInfo.showNavi();
    }
}
