/*
 * Forwards every click to onRestoreButtonClicked of the FOrderWorkFinishTotal given at
 * construction; the view is unused.
 */
package ru.aldera.hivetaxidriverapp.ui.order;

import android.view.View;

final class WorkFinishTotalRestoreClickListener implements View.OnClickListener {
    final FOrderWorkFinishTotal total;

    WorkFinishTotalRestoreClickListener(FOrderWorkFinishTotal total) {
        this.total = total;
    }

    @Override
    public void onClick(View v) {
        total.onRestoreButtonClicked();
    }
}
