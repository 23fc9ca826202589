/*
 * Forwards every click to onNextPageClicked of the FOrderWorkFinish given at construction,
 * ignoring the view.
 */
package ru.aldera.hivetaxidriverapp.ui.order;

import android.view.View;

final class WorkFinishNextClickListener implements View.OnClickListener {
    final FOrderWorkFinish finish;

    WorkFinishNextClickListener(FOrderWorkFinish finish) {
        this.finish = finish;
    }

    @Override
    public void onClick(View v) {
        finish.onNextPageClicked();
    }
}
