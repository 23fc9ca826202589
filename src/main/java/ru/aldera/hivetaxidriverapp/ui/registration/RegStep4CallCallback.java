/*
 * Handles the reply to a call request made from step 4, but only while the fragment is visible. It
 * hides the progress and toasts either the server's error message or the requested-call text.
 */
package ru.aldera.hivetaxidriverapp.ui.registration;

import com.hivetaxi.driver.kaptanist.R;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class RegStep4CallCallback implements Callback<ru.aldera.hivetaxidriverapp.ui.registration.common.CallResponse> {

    final FRegStep4 step;

    RegStep4CallCallback(FRegStep4 step) {
        this.step = step;
    }

    @Override
    public void success(ru.aldera.hivetaxidriverapp.ui.registration.common.CallResponse result, Response response) {
        handleSuccess(result, response);
    }

    public void handleSuccess(ru.aldera.hivetaxidriverapp.ui.registration.common.CallResponse result, Response response) {
        // Replies after the step left the screen are dropped, including hideProgress.
        if (step.isVisible()) {
            step.hideProgress();

            // A non-null error field takes precedence even though the HTTP call succeeded.
            if (result.error != null) {
                step.showToast(result.error.message);
            } else {
                step.showToast(step.getString(R.string.requested_call_info));
            }
        }
    }

    /**
     * Every failure kind is handled alike. A fragment that is not visible keeps its progress
     * indicator as it was.
     */
    @Override
    public void failure(RetrofitError error) {
        // A network failure only calls hideProgress and shows no message.
        if (step.isVisible()) step.hideProgress();
    }
}
