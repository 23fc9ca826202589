package ru.aldera.hivetaxidriverapp.ui.registration;

import android.view.View;

/**
 * Forwards any click on its view to FRegStep2.onSendStepTwo.
 */
final class SendStepTwoClickListener implements View.OnClickListener {

    final FRegStep2 step;

    SendStepTwoClickListener(FRegStep2 step) {
        this.step = step;
    }

    @Override
    public void onClick(View v) {
        step.onSendStepTwo();
    }
}
