/*
 * Forwards every click to onToolbarActionButtonClicked of the V3FOrderWorkFinish given at
 * construction; the view is unused.
 */
package ru.aldera.hivetaxidriverapp.ui.order;

import android.view.View;

final class WorkFinishSecondClickListener implements View.OnClickListener {
    final V3FOrderWorkFinish workFinish;

    WorkFinishSecondClickListener(V3FOrderWorkFinish workFinish) {
        this.workFinish = workFinish;
    }

    @Override
    public void onClick(View v) {
        workFinish.onToolbarActionButtonClicked();
    }
}
