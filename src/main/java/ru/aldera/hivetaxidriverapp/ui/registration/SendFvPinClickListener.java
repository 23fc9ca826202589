package ru.aldera.hivetaxidriverapp.ui.registration;

import android.view.View;

/**
 * Forwards any click on its view to FValidateCallsign.sendFvPin.
 */
final class SendFvPinClickListener implements View.OnClickListener {

    final FValidateCallsign step;

    SendFvPinClickListener(FValidateCallsign step) {
        this.step = step;
    }

    @Override
    public void onClick(View v) {
        step.sendFvPin();
    }
}
