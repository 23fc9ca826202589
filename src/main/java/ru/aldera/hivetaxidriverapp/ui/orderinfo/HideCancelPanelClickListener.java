package ru.aldera.hivetaxidriverapp.ui.orderinfo;

import android.view.View;

/**
 * Forwards the tap to onOrderCancelBackClicked and ignores the clicked view.
 */
final class HideCancelPanelClickListener implements View.OnClickListener {

    final V3FOrderInfo orderInfo;

    HideCancelPanelClickListener(V3FOrderInfo orderInfo) {
        this.orderInfo = orderInfo;
    }


    @Override
    public void onClick(View v) {
        orderInfo.onOrderCancelBackClicked();
    }
}
