/*
 * Handles the callsign check for FValidateCallsign. While the fragment is visible, it hides the
 * host's progress and either opens an error dialog or passes the returned value to
 * applyDriverInfo. Any failure calls reloadCarInfo whatever the fragment's state.
 */
package ru.aldera.hivetaxidriverapp.ui.registration;

import com.hivetaxi.driver.kaptanist.R;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class ValidateCallsignCallback implements Callback<ru.aldera.hivetaxidriverapp.ui.registration.common.CallsignResponse> {

    final FValidateCallsign step;

    ValidateCallsignCallback(FValidateCallsign step) {
        this.step = step;
    }

    @Override
    public void success(ru.aldera.hivetaxidriverapp.ui.registration.common.CallsignResponse result, Response response) {
        handleCallsignResult(result, response);
    }


    public void handleCallsignResult(ru.aldera.hivetaxidriverapp.ui.registration.common.CallsignResponse result, Response response) {
        if (step.isVisible()) {
            step.getInitPinActivity().hideProgress();

            if (result.error != null) {
                // The server's own error message is not shown; the dialog always uses the same two
                // string resources.
                step.getInitPinActivity().showDialog(step.getString(R.string.title_value_error), step.getString(R.string.error_callsign_value));
            } else step.applyDriverInfo(result.value);
        }
    }

    @Override
    public void failure(RetrofitError error) {
        step.reloadCarInfo();
    }
}
