/*
 * Identical to MapTouchReenableListener: each touch re-enables the sliding panel's touch and
 * returns false, leaving the event unconsumed.
 */
package ru.aldera.hivetaxidriverapp.ui.order;

import android.view.MotionEvent;
import android.view.View;

class MapTouchReenableListener2 implements View.OnTouchListener {
    final V3FOrderWork orderWork;

    MapTouchReenableListener2(V3FOrderWork orderWork) {
        this.orderWork = orderWork;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        orderWork.slidingPanel.setTouchEnabled(true);
        return false;
    }
}
