package ru.aldera.hivetaxidriverapp.ui.registration;

import android.view.View;

/**
 * Forwards any click on its view to FRegStep1.onSendStepOne.
 */
final class SendStepOneClickListener implements View.OnClickListener {

    final FRegStep1 step;

    SendStepOneClickListener(FRegStep1 step) {
        this.step = step;
    }

    @Override
    public void onClick(View v) {
        step.onSendStepOne();
    }
}
