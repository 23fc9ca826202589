/*
 * On the keyboard's Done action, rechecks step 2's input and colours the send button by form
 * validity: login_separator when valid, bg_disabled_night otherwise.
 */
package ru.aldera.hivetaxidriverapp.ui.registration;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.hivetaxi.driver.kaptanist.R;

class RegStep2EditorListener implements TextView.OnEditorActionListener {

    final FRegStep2 step;

    RegStep2EditorListener(FRegStep2 step) {
        this.step = step;
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            step.checkInput();
            if (step.isFormValid()) {
                step.sendStepTwoButton.setBackgroundResource(R.color.login_separator);
            } else {
                step.sendStepTwoButton.setBackgroundResource(R.color.bg_disabled_night);
            }
        }
        // Returning false reports the action as not consumed, so the default Done handling still
        // runs.
        return false;
    }
}
