/*
 * Forwards every click to onEditButtonClicked of the FOrderWorkFinishTotal given at construction;
 * the view is unused.
 */
package ru.aldera.hivetaxidriverapp.ui.order;

import android.view.View;

final class WorkFinishTotalEditClickListener implements View.OnClickListener {
    final FOrderWorkFinishTotal total;

    WorkFinishTotalEditClickListener(FOrderWorkFinishTotal total) {
        this.total = total;
    }

    @Override
    public void onClick(View v) {
        total.onEditButtonClicked();
    }
}
