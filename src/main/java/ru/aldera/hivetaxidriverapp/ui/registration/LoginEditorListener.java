/*
 * Submits the login when the keyboard's Send action fires.
 */
package ru.aldera.hivetaxidriverapp.ui.registration;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class LoginEditorListener implements TextView.OnEditorActionListener {

    final ActivityLogin login;

    LoginEditorListener(ActivityLogin login) {
        this.login = login;
    }

    @Override
    public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        if (i == EditorInfo.IME_ACTION_SEND) {
            login.submitLogin();
        }
        // Returning false reports the action as not consumed, so the default handling still runs.
        return false;
    }
}
