/*
 * Unlocks sliding-panel dragging whenever the view is touched; returning false lets the view
 * process the touch normally.
 */
package ru.aldera.hivetaxidriverapp.ui.orderinfo;

import android.view.MotionEvent;
import android.view.View;

class OrderInfoTouchListener implements View.OnTouchListener{

    final V3FOrderInfo orderInfo;

    OrderInfoTouchListener(V3FOrderInfo orderInfo) {
        this.orderInfo = orderInfo;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        orderInfo.slidingPanel.setTouchEnabled(true);
        return false;
    }

}
