/*
 * Handles the confirmation reply for step 4. The progress is always hidden, and the success path
 * does not check visibility. An error reply is toasted. A good reply stores the identity in the
 * AuthPrefs from AppServices, leaves through exitToStart, then stores the secret. A failure toasts
 * a server-access error only while the fragment is visible.
 */
package ru.aldera.hivetaxidriverapp.ui.registration;

import com.hivetaxi.driver.kaptanist.R;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import ru.aldera.hivetaxidriverapp.AppServices;
import ru.aldera.hivetaxidriverapp.util.AuthPrefs;

class RegStep4Callback implements Callback<ru.aldera.hivetaxidriverapp.ui.registration.common.DriverConfirmResult> {

    final FRegStep4 step;

    RegStep4Callback(FRegStep4 step) {
        this.step = step;
    }

    @Override
    public void success(ru.aldera.hivetaxidriverapp.ui.registration.common.DriverConfirmResult result, Response response) {
        handleSuccess(result, response);
    }

    public void handleSuccess(ru.aldera.hivetaxidriverapp.ui.registration.common.DriverConfirmResult result, Response response) {
        step.hideProgress();
        if (result.error != null) {
            step.showToast(result.error.message);
        } else {
            AuthPrefs prefs = AppServices.getConfig();
            // The identity is written before exitToStart runs, and the secret only after that call
            // returns.
            prefs.setIdentity(result.result.identity);
            ((ActivityRegistration)step.getActivity()).exitToStart();
            prefs.setSecret(result.result.secret);
        }
    }

    @Override
    public void failure(RetrofitError error) {
        step.hideProgress();
        // hideProgress always runs; the failure toast appears only while the step is visible.
        if (step.isVisible()) step.showToast(R.string.central_server_access_error);
    }
}
