package ru.aldera.hivetaxidriverapp.ui.registration;

import android.view.View;

/**
 * Forwards any click on its view to FRegStep4.requestVoiceCall.
 */
final class RegCallClickListener implements View.OnClickListener {

    final FRegStep4 step;

    RegCallClickListener(FRegStep4 step) {
        this.step = step;
    }

    @Override
    public void onClick(View v) {
        step.requestVoiceCall();
    }
}
