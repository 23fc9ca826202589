/*
 * Click handler that forwards to ActivityLogin.editPhone and holds nothing beyond the activity
 * reference.
 */
package ru.aldera.hivetaxidriverapp.ui.registration;

import android.view.View;

final class LoginPhoneClickListener implements View.OnClickListener {

    final ActivityLogin login;

    LoginPhoneClickListener(ActivityLogin login) {
        this.login = login;
    }


    @Override
    public void onClick(View v) {
        login.editPhone();
    }
}
