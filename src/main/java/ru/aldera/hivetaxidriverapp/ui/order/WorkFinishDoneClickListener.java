/*
 * Forwards every click to onDoneClicked of the FOrderWorkFinish given at construction, ignoring
 * the view.
 */
package ru.aldera.hivetaxidriverapp.ui.order;

import android.view.View;

final class WorkFinishDoneClickListener implements View.OnClickListener {
    final FOrderWorkFinish finish;

    WorkFinishDoneClickListener(FOrderWorkFinish finish) {
        this.finish = finish;
    }

    @Override
    public void onClick(View v) {
        finish.onDoneClicked();
    }
}
