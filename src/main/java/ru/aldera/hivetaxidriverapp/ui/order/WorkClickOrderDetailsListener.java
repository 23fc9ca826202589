package ru.aldera.hivetaxidriverapp.ui.order;

import android.view.View;

/**
 * Order-details clicks are forwarded to V3FOrderWork without inspecting the view.
 */
final class WorkClickOrderDetailsListener implements View.OnClickListener {

    final V3FOrderWork work;

    WorkClickOrderDetailsListener(V3FOrderWork work) {
        this.work = work;
    }

    @Override
    public void onClick(View v) {
        work.onPuseTimeDelayClicked();
    }
}
