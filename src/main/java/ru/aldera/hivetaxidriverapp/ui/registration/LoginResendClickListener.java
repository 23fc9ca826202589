/*
 * Click handler that forwards to ActivityLogin.resendSms and holds nothing beyond the activity
 * reference.
 */
package ru.aldera.hivetaxidriverapp.ui.registration;

import android.view.View;

final class LoginResendClickListener implements View.OnClickListener {

    final ActivityLogin login;

    LoginResendClickListener(ActivityLogin login) {
        this.login = login;
    }


    @Override
    public void onClick(View v) {
        login.resendSms();
    }
}
