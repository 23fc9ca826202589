/*
 * Confirms step 3 when the keyboard's Send action fires, just as the confirm button does.
 */
package ru.aldera.hivetaxidriverapp.ui.registration;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class RegStep3EditorListener implements TextView.OnEditorActionListener {

    final FRegStep3 step;

    RegStep3EditorListener(FRegStep3 step) {
        this.step = step;
    }

    @Override
    public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        if (i == EditorInfo.IME_ACTION_SEND) {
            step.onConfirm();
        }
        // Returning false reports the action as not consumed, so the default handling still runs.
        return false;
    }
}
