/*
 * Handles the reply to a repeated request in step 4, but only while the fragment is visible. After
 * hiding the progress, it toasts one of three things: the server error, a success text when a
 * result is present, or a fallback error text when neither arrived.
 */
package ru.aldera.hivetaxidriverapp.ui.registration;

import com.hivetaxi.driver.kaptanist.R;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import ru.aldera.hivetaxidriverapp.network.rest.HRError;

class RegStep4RerequestCallback implements Callback<ru.aldera.hivetaxidriverapp.ui.registration.common.CallResponse> {

    final FRegStep4 step;

    RegStep4RerequestCallback(FRegStep4 step) {
        this.step = step;
    }

    @Override
    public void success(ru.aldera.hivetaxidriverapp.ui.registration.common.CallResponse result, Response response) {
        handleSuccess(result, response);
    }

    public void handleSuccess(ru.aldera.hivetaxidriverapp.ui.registration.common.CallResponse result, Response response) {
        if (step.isVisible()) {
            step.hideProgress();
            HRError error = result.error;
            ru.aldera.hivetaxidriverapp.ui.registration.model.CallRequestResult rerequest = result.result;

            // The checks run in order, error first and then result. A reply with both gives the
            // error message; one with neither gives rerequest_error.
            if (error != null) step.showToast(error.message);
            else if (rerequest != null) step.showToast(step.getString(R.string.rerequest));
                else step.showToast(step.getString(R.string.rerequest_error));
        }
    }

    @Override
    public void failure(RetrofitError error) {
        // The failure toast and hideProgress both need the step to be visible.
        if (step.isVisible()) {
            step.hideProgress();
            step.showToast(R.string.central_server_access_error);
        }
    }
}
