package ru.aldera.hivetaxidriverapp.ui.registration;

import android.view.View;

/**
 * Forwards any click on its view to FValidatePin.onPinBask.
 */
final class PinBaskClickListener implements View.OnClickListener {

    final FValidatePin step;

    PinBaskClickListener(FValidatePin step) {
        this.step = step;
    }

    @Override
    public void onClick(View v) {
        step.onPinBask();
    }
}
