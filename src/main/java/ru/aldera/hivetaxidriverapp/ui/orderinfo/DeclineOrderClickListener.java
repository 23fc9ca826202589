package ru.aldera.hivetaxidriverapp.ui.orderinfo;

import android.view.View;

/**
 * Forwards the tap to onOrderCancelOkClicked and ignores the clicked view.
 */
final class DeclineOrderClickListener implements View.OnClickListener {

    final V3FOrderInfo orderInfo;

    DeclineOrderClickListener(V3FOrderInfo orderInfo) {
        this.orderInfo = orderInfo;
    }

    @Override
    public void onClick(View v) {
        orderInfo.onOrderCancelOkClicked();
    }
}
