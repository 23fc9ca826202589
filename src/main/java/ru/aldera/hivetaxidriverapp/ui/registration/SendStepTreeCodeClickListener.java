package ru.aldera.hivetaxidriverapp.ui.registration;

import android.view.View;

/**
 * Forwards any click on its view to FRegStep4.onSendCodeClick.
 */
final class SendStepTreeCodeClickListener implements View.OnClickListener {

    final FRegStep4 step;

    SendStepTreeCodeClickListener(FRegStep4 step) {
        this.step = step;
    }

    @Override
    public void onClick(View v) {
        step.onSendCodeClick();
    }
}
