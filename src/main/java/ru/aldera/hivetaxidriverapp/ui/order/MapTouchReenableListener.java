/*
 * Re-enables touch on the V3FOrderWork sliding panel at each touch of its view, returning false so
 * the event is not consumed.
 */
package ru.aldera.hivetaxidriverapp.ui.order;

import android.view.MotionEvent;
import android.view.View;

class MapTouchReenableListener implements View.OnTouchListener {
    final V3FOrderWork orderWork;

    MapTouchReenableListener(V3FOrderWork orderWork) {
        this.orderWork = orderWork;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        orderWork.slidingPanel.setTouchEnabled(true);
        return false;
    }
}
