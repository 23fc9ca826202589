package ru.aldera.hivetaxidriverapp.ui.orderinfo;

import android.view.View;

/**
 * Forwards the tap to onOpenOptionsMenuClicked and ignores the clicked view.
 */
final class OptionsMenuClickListener implements View.OnClickListener {

    final V3FOrderInfo orderInfo;

    OptionsMenuClickListener(V3FOrderInfo orderInfo) {
        this.orderInfo = orderInfo;
    }

    @Override
    public void onClick(View v) {
        orderInfo.onOpenOptionsMenuClicked();
    }
}
