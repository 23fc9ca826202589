package ru.aldera.hivetaxidriverapp.ui.order;

import android.view.View;

/**
 * Click listener that calls onOrderCancelOkClicked on its V3FOrderWork for every click, ignoring
 * the view.
 */
final class WorkClickDeclineListener implements View.OnClickListener {

    final V3FOrderWork work;

    WorkClickDeclineListener(V3FOrderWork work) {
        this.work = work;
    }

    @Override
    public void onClick(View v) {
        work.onOrderCancelOkClicked();
    }
}
