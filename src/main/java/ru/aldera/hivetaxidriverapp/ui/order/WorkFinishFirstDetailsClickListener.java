package ru.aldera.hivetaxidriverapp.ui.order;

import android.view.View;

/**
 * Forwards a click to the done handler of FOrderWorkFinish.
 */
final class WorkFinishFirstDetailsClickListener implements View.OnClickListener {
    final FOrderWorkFinish finish;

    WorkFinishFirstDetailsClickListener(FOrderWorkFinish finish) {
        this.finish = finish;
    }

    @Override
    public void onClick(View v) {
        finish.onDoneClicked();
    }
}
