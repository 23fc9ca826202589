/*
 * Click handler that forwards to FRegStep3.onResend and holds nothing beyond the fragment
 * reference.
 */
package ru.aldera.hivetaxidriverapp.ui.registration;

import android.view.View;

final class RegStep3ResendClickListener implements View.OnClickListener {

    final FRegStep3 step;

    RegStep3ResendClickListener(FRegStep3 step) {
        this.step = step;
    }

    @Override
    public void onClick(View v) {
        step.onResend();
    }
}
