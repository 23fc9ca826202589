package ru.aldera.hivetaxidriverapp.ui.money;

import android.view.View;

/**
 * The finish button of the QIWI success screen returns to the money screen.
 */
class FinishClickListener implements View.OnClickListener {
    final FPayQiwiSuccess success;

    FinishClickListener(FPayQiwiSuccess success) {
        this.success = success;
    }

    @Override
    public void onClick(View v) {
        success.getWorkActivity().showMoney();
    }
}
