/*
 * Forwards a tap to V3FOrderInfo.onToolbarActionButtonClicked; it does not read the clicked view.
 */
package ru.aldera.hivetaxidriverapp.ui.orderinfo;

import android.view.View;

final class ToolbarActionClickListener implements View.OnClickListener {

    final V3FOrderInfo orderInfo;

    ToolbarActionClickListener(V3FOrderInfo orderInfo) {
        this.orderInfo = orderInfo;
    }

    @Override
    public void onClick( View v ) {
        orderInfo.onToolbarActionButtonClicked();
    }
}
