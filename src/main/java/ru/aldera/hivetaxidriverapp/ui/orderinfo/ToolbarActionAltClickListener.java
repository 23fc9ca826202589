/*
 * Forwards a tap to V3FOrderInfo.onToolbarActionButtonClicked, the same target as
 * ToolbarActionClickListener; the clicked view is ignored.
 */
package ru.aldera.hivetaxidriverapp.ui.orderinfo;

import android.view.View;

class ToolbarActionAltClickListener implements View.OnClickListener {

    final V3FOrderInfo orderInfo;

    ToolbarActionAltClickListener(V3FOrderInfo orderInfo) {
        this.orderInfo = orderInfo;
    }

    @Override
    public void onClick(View v) {
        orderInfo.onToolbarActionButtonClicked();
    }
}
