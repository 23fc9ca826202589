/*
 * Lets the keyboard's Send or Done key on the callsign field submit through
 * FValidateCallsign.sendFvPin. Any other editor action is ignored. The listener always returns
 * false, so the input method still handles the action itself.
 */
package ru.aldera.hivetaxidriverapp.ui.registration;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class CallsignEditorListener implements TextView.OnEditorActionListener {

    final FValidateCallsign step;

    CallsignEditorListener(FValidateCallsign step) {
        this.step = step;
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // The Send and Done actions submit; returning false keeps default IME handling.
        if (actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_ACTION_DONE) {
            step.sendFvPin();
        }
        return false;
    }
}
