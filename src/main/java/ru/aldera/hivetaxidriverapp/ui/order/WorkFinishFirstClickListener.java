/*
 * Forwards every click to onCheckActionButtonClicked of the V3FOrderWorkFinish given at
 * construction, ignoring the view.
 */
package ru.aldera.hivetaxidriverapp.ui.order;

import android.view.View;

final class WorkFinishFirstClickListener implements View.OnClickListener {
    final V3FOrderWorkFinish workFinish;

    WorkFinishFirstClickListener(V3FOrderWorkFinish workFinish) {
        this.workFinish = workFinish;
    }

    @Override
    public void onClick(View v) {
        workFinish.onCheckActionButtonClicked();
    }
}
