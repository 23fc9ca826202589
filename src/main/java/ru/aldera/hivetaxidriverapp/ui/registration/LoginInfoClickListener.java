/*
 * Click handler that forwards to ActivityLogin.showInfo and holds nothing beyond the activity
 * reference.
 */
package ru.aldera.hivetaxidriverapp.ui.registration;

import android.view.View;

final class LoginInfoClickListener implements View.OnClickListener {

    final ActivityLogin login;

    LoginInfoClickListener(ActivityLogin login) {
        this.login = login;
    }

    @Override
    public void onClick(View v) {
        login.showInfo();
    }
}
