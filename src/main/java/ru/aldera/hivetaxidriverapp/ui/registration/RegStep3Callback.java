/*
 * Handles the driver submission reply for step 3. The progress is hidden whatever the fragment's
 * visibility. While the fragment is visible, an error message is toasted; otherwise the returned
 * driver id goes into the registration state and step 4 is shown. Any failure shows a
 * server-access error.
 */
package ru.aldera.hivetaxidriverapp.ui.registration;

import com.hivetaxi.driver.kaptanist.R;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class RegStep3Callback implements Callback<ru.aldera.hivetaxidriverapp.ui.registration.common.DriverSubmitResult> {

    final FRegStep3 step;

    RegStep3Callback(FRegStep3 step) {
        this.step = step;
    }

    @Override
    public void success(ru.aldera.hivetaxidriverapp.ui.registration.common.DriverSubmitResult result, Response response) {
        handleSuccess(result, response);
    }

    public void handleSuccess(ru.aldera.hivetaxidriverapp.ui.registration.common.DriverSubmitResult result, Response response) {
        step.hideProgress();

        if (step.isVisible()) {
            if (result.error != null) {
                step.showToast(result.error.message);
            } else {
                ((ActivityRegistration)step.getActivity()).state.driverId = result.result.driverId;
                ((ActivityRegistration)step.getActivity()).showStep4();
            }
        }
    }

    @Override
    public void failure(RetrofitError error) {
        // Unlike success, failure toasts without checking whether the fragment is visible.
        step.hideProgress();
        step.showToast(R.string.central_server_access_error);
    }
}
