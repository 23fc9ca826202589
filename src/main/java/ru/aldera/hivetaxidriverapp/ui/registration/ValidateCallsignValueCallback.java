package ru.aldera.hivetaxidriverapp.ui.registration;

import com.hivetaxi.driver.kaptanist.R;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class ValidateCallsignValueCallback implements Callback<ru.aldera.hivetaxidriverapp.ui.registration.common.CallsignValueResponse> {

    final FValidateCallsign step;

    ValidateCallsignValueCallback(FValidateCallsign step) {
        this.step = step;
    }

    @Override
    public void success(ru.aldera.hivetaxidriverapp.ui.registration.common.CallsignValueResponse result, Response response) {
        handleValueResult(result, response);
    }

    public void handleValueResult(ru.aldera.hivetaxidriverapp.ui.registration.common.CallsignValueResponse result, Response response) {
        // Also skipped when the activity is finishing, so no dialog opens on a closing window.
        // The request leaves while the screen opens, so its reply may come before the window shows:
        // the attached fragment takes it.
        if (step.isAdded() && !step.getInitPinActivity().isFinishing()) {
            step.getInitPinActivity().hideProgress();
            // Any body error shows the fixed car-value dialog text; the server's own message is
            // not used.
            if (result.error != null) {
                step.getInitPinActivity().showDialog(step.getString(R.string.title_value_error),
                        step.getString(R.string.error_get_car_value));
            } else step.fillCarInfo(result.value);
        }
    }

    @Override
    public void failure(RetrofitError error) {
        // Network failures go to onRequestFailed without any visibility check.
        step.reloadCarInfo();
    }
}
