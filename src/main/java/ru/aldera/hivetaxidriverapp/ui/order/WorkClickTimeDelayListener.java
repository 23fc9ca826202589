package ru.aldera.hivetaxidriverapp.ui.order;

import android.view.View;

/**
 * Time-delay clicks are forwarded to V3FOrderWork without inspecting the view.
 */
final class WorkClickTimeDelayListener implements View.OnClickListener {

    final V3FOrderWork work;

    WorkClickTimeDelayListener(V3FOrderWork work) {
        this.work = work;
    }

    @Override
    public void onClick(View v) {
        work.onPuseTimeDelayClicked();
    }
}
