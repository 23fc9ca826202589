/*
 * Click handler that forwards to ActivityLogin.goBack and holds nothing beyond the activity
 * reference.
 */
package ru.aldera.hivetaxidriverapp.ui.registration;

import android.view.View;

final class LoginBackClickListener implements View.OnClickListener {

    final ActivityLogin login;

    LoginBackClickListener(ActivityLogin login) {
        this.login = login;
    }


    @Override
    public void onClick(View v) {
        login.goBack();
    }
}
