package ru.aldera.hivetaxidriverapp.ui.order;

import android.view.View;

/**
 * Click listener that hands each click to onOrderCancelBackClicked of the V3FOrderWork given at
 * construction, whatever the view.
 */
final class WorkClickCancelDismissListener implements View.OnClickListener {

    final V3FOrderWork work;

    WorkClickCancelDismissListener(V3FOrderWork work) {
        this.work = work;
    }

    @Override
    public void onClick(View v) {
        work.onOrderCancelBackClicked();
    }
}
