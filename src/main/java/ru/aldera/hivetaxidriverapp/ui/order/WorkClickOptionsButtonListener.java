package ru.aldera.hivetaxidriverapp.ui.order;

import android.view.View;

/**
 * Click listener that sends every click to onOpenOptionsMenuClicked of the V3FOrderWork it was
 * built with.
 */
final class WorkClickOptionsButtonListener implements View.OnClickListener {

    final V3FOrderWork work;

    WorkClickOptionsButtonListener(V3FOrderWork work) {
        this.work = work;
    }

    @Override
    public void onClick(View v) {
        work.onOpenOptionsMenuClicked();
    }
}
