/*
 * Passes a direct-login reply straight to ActivityLogin.onDirectLoginResult. On failure, while the
 * activity is still alive, it hides the progress and then either reports the server as unreachable
 * or falls back to the ordinary login submission.
 */
package ru.aldera.hivetaxidriverapp.ui.registration;

import android.widget.Toast;

import com.hivetaxi.driver.kaptanist.R;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import ru.aldera.hivetaxidriverapp.AppServices;
import ru.aldera.hivetaxidriverapp.network.rest.HRDirectLoginResult;

class DirectLoginCallback implements Callback<HRDirectLoginResult> {

    final ActivityLogin login;

    DirectLoginCallback(ActivityLogin login) {
        this.login = login;
    }

    @Override
    public void success(HRDirectLoginResult hrLoginResult, Response response) {
        handleDirectLoginResult(hrLoginResult, response);
    }

    public void handleDirectLoginResult(HRDirectLoginResult hrLoginResult, Response response) {
        login.onDirectLoginResult(hrLoginResult);
    }

    @Override
    public void failure(RetrofitError error) {
        // Only the NETWORK kind counts as unreachable. HTTP, conversion and unexpected errors fall
        // back to submitLogin instead.
        boolean serverIsBroken = error.getKind() == RetrofitError.Kind.NETWORK;

        // Nothing runs once the activity is finishing. The toast uses the context from AppServices
        // rather than the activity.
        if (!login.isFinishing()) {
            login.hideProgress();
            if (serverIsBroken) {
                login.setCallInfo("", false);
                Toast.makeText(AppServices.getContext(), R.string.central_server_access_error,
                        Toast.LENGTH_LONG).show();
            } else login.submitLogin();
        }
    }
}
