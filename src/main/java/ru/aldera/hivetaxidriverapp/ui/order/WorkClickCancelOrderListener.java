package ru.aldera.hivetaxidriverapp.ui.order;

import android.view.View;

/**
 * Forwards each click to onOrderWorkCancelButtonClicked of the held V3FOrderWork; the clicked view
 * is not used.
 */
final class WorkClickCancelOrderListener implements View.OnClickListener {

    final V3FOrderWork work;

    WorkClickCancelOrderListener(V3FOrderWork work) {
        this.work = work;
    }

    @Override
    public void onClick(View v) {
        work.onOrderWorkCancelButtonClicked();
    }
}
