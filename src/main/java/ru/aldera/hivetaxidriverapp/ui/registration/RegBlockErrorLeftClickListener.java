package ru.aldera.hivetaxidriverapp.ui.registration;

import android.view.View;

/**
 * Forwards any click on its view to FRegStep4.resendSms.
 */
final class RegBlockErrorLeftClickListener implements View.OnClickListener {

    final FRegStep4 step;

    RegBlockErrorLeftClickListener(FRegStep4 step) {
        this.step = step;
    }

    @Override
    public void onClick(View v) {
        step.resendSms();
    }
}
