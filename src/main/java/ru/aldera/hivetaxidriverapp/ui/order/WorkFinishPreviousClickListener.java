/*
 * Forwards every click to onPreviousPageClicked of the FOrderWorkFinish given at construction,
 * ignoring the view.
 */
package ru.aldera.hivetaxidriverapp.ui.order;

import android.view.View;

final class WorkFinishPreviousClickListener implements View.OnClickListener {
    final FOrderWorkFinish finish;

    WorkFinishPreviousClickListener(FOrderWorkFinish finish) {
        this.finish = finish;
    }

    @Override
    public void onClick(View v) {
        finish.onPreviousPageClicked();
    }
}
