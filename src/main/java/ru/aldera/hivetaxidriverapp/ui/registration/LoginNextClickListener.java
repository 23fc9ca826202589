/*
 * Submits the login through ActivityLogin.submitLogin, the same entry the keyboard Send action
 * uses.
 */
package ru.aldera.hivetaxidriverapp.ui.registration;

import android.view.View;

final class LoginNextClickListener implements View.OnClickListener {

    final ActivityLogin login;

    LoginNextClickListener(ActivityLogin login) {
        this.login = login;
    }


    @Override
    public void onClick(View v) {
        login.submitLogin();
    }
}
