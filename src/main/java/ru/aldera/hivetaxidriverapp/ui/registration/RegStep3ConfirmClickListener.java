/*
 * Click handler that confirms step 3 through FRegStep3.onConfirm, the same call the keyboard Send
 * action makes.
 */
package ru.aldera.hivetaxidriverapp.ui.registration;

import android.view.View;

final class RegStep3ConfirmClickListener implements View.OnClickListener {

    final FRegStep3 step;

    RegStep3ConfirmClickListener(FRegStep3 step) {
        this.step = step;
    }

    @Override
    public void onClick(View v) {
        step.onConfirm();
    }
}
