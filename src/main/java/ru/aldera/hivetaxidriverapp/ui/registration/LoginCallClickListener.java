/*
 * Click handler that forwards to ActivityLogin.requestCall and holds nothing beyond the activity
 * reference.
 */
package ru.aldera.hivetaxidriverapp.ui.registration;

import android.view.View;

final class LoginCallClickListener implements View.OnClickListener {

    final ActivityLogin login;

    LoginCallClickListener(ActivityLogin login) {
        this.login = login;
    }

    @Override
    public void onClick(View v) {
        login.requestCall();
    }
}
