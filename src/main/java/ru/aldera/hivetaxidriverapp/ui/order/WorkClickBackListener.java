package ru.aldera.hivetaxidriverapp.ui.order;

import android.view.View;

/**
 * Calls onToolbarActionButtonClicked on the held V3FOrderWork for each click, ignoring the view.
 */
final class WorkClickBackListener implements View.OnClickListener {

    final V3FOrderWork work;

    WorkClickBackListener(V3FOrderWork work) {
        this.work = work;
    }

    @Override
    public void onClick(View v) {
        work.onToolbarActionButtonClicked();
    }
}
