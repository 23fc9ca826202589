/*
 * Handles the reply to a login-call request for ActivityLogin. The progress is hidden first in
 * every case. The activity then either clears the call info and shows the server's error message,
 * or shows the requested-call text. A transport failure shows a generic server-access error
 * instead.
 */
package ru.aldera.hivetaxidriverapp.ui.registration;

import com.hivetaxi.driver.kaptanist.R;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import ru.aldera.hivetaxidriverapp.network.rest.HRCallLoginResult;

class CallLoginCallback implements Callback<HRCallLoginResult> {

    final ActivityLogin login;

    CallLoginCallback(ActivityLogin login) {
        this.login = login;
    }

    @Override
    public void success(HRCallLoginResult hrCallLoginResult, Response response) {
        handleCallLoginResult(hrCallLoginResult, response);
    }


    public void handleCallLoginResult(HRCallLoginResult hrCallLoginResult, Response response) {
        login.hideProgress();

        // A non-null error field marks a rejected request even though the HTTP call itself
        // succeeded.
        if (hrCallLoginResult.error != null) {
            login.setCallInfo("", false);
            login.showError(hrCallLoginResult.error.message);
        } else {
            login.setCallInfo(login.getString(R.string.requested_call_info), true);
        }
    }

    @Override
    public void failure(RetrofitError error) {
        // Without this the progress stayed up after a failed call request.
        login.hideProgress();
        login.showError(login.getString(R.string.central_server_access_error));
    }
}
