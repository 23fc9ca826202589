package ru.aldera.hivetaxidriverapp.ui.order;

import android.view.View;

/**
 * Click listener that forwards every click to onAcceptButtonClicked of the V3FOrderWork it holds.
 */
final class WorkClickActionButtonListener implements View.OnClickListener {

    final V3FOrderWork work;

    WorkClickActionButtonListener(V3FOrderWork work) {
        this.work = work;
    }

    @Override
    public void onClick(View v) {
        work.onAcceptButtonClicked();
    }
}
