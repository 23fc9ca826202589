/*
 * Handles the main login reply for ActivityLogin, and does nothing while the activity is
 * finishing. A clean reply moves the activity to login state 1 and persists that state with the
 * phone. An error reply is rejected or toasted, and the call info is cleared. A failure reports an
 * unreachable server or falls back to requesting a call.
 */
package ru.aldera.hivetaxidriverapp.ui.registration;

import android.widget.Toast;

import com.hivetaxi.driver.kaptanist.R;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import ru.aldera.hivetaxidriverapp.AppServices;
import ru.aldera.hivetaxidriverapp.network.rest.HRLoginResult;

class LoginCallback implements Callback<HRLoginResult> {

    final ActivityLogin login;

    LoginCallback(ActivityLogin login) {
        this.login = login;
    }

    @Override
    public void success(HRLoginResult hrLoginResult, Response response) {
        handleLoginResult(hrLoginResult, response);
    }

    public void handleLoginResult(HRLoginResult hrLoginResult, Response response) {
        if (!login.isFinishing()) {
            login.hideProgress();
            if (hrLoginResult.error != null) {
                // these two error codes get their own handling instead of a toast
                if ("-40833".equals(hrLoginResult.error.code) || "-32001".equals(hrLoginResult.error.code)) {
                    login.onLoginRejected();
                } else Toast.makeText(login.getBaseContext(), hrLoginResult.error.message, Toast.LENGTH_LONG).show();
                // Runs after both error branches, so the call info is cleared whether the login
                // was rejected or only toasted.
                login.setCallInfo("", false);
            } else {
                login.loginState = 1;
                login.updateState();

                // Stores loginState and phone in the private loginActivity preferences after
                // updateState has run. apply writes to disk in the background.
                login.getSharedPreferences("loginActivity", 0).edit().putInt("loginState", login.loginState).putString("phone", login.phone).apply();
            }
        }
    }

    @Override
    public void failure(RetrofitError error) {
        boolean serverIsBroken = error.getKind() == RetrofitError.Kind.NETWORK;

        if (!login.isFinishing()) {
            login.hideProgress();

            if (serverIsBroken) {
                login.setCallInfo("", false);
                Toast.makeText(AppServices.getContext(), R.string.central_server_access_error, Toast.LENGTH_LONG).show();
            } else login.requestCall();
        }
    }
}
