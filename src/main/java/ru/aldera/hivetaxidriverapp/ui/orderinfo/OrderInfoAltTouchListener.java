/*
 * Re-enables dragging of the order panel on any touch, and returns false so the touched view still
 * handles the event.
 */
package ru.aldera.hivetaxidriverapp.ui.orderinfo;

import android.view.MotionEvent;
import android.view.View;

class OrderInfoAltTouchListener implements View.OnTouchListener{

    final V3FOrderInfo orderInfo;

    OrderInfoAltTouchListener(V3FOrderInfo orderInfo) {
        this.orderInfo = orderInfo;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        orderInfo.slidingPanel.setTouchEnabled(true);
        return false;
    }

}
