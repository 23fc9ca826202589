/*
 * Forwards a tap to V3FOrderInfo.onCancelClicked, ignoring which view was clicked.
 */
package ru.aldera.hivetaxidriverapp.ui.orderinfo;

import android.view.View;

final class CancelClickListener implements View.OnClickListener {
    final V3FOrderInfo orderInfo;

    CancelClickListener(V3FOrderInfo orderInfo) {
        this.orderInfo = orderInfo;
    }

    @Override
    public void onClick(View v) {
        orderInfo.onCancelClicked();
    }
}
