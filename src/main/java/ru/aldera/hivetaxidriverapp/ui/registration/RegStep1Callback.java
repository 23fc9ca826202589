/*
 * Receives the registration-number mask dictionary for step 1. While the fragment is visible, it
 * hides the progress and collects numbers from each country whose id PhoneCountry recognises. It
 * stores them in the activity's registration state and opens step 2. A network failure shows an
 * error, and any other failure calls onSendStepOne.
 */
package ru.aldera.hivetaxidriverapp.ui.registration;

import android.widget.Toast;

import com.hivetaxi.driver.kaptanist.R;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import ru.aldera.hivetaxidriverapp.AppServices;
import ru.aldera.hivetaxidriverapp.model.PhoneCountry;

class RegStep1Callback implements Callback<ru.aldera.hivetaxidriverapp.ui.registration.common.RegNumMaskDictResult> {

    final FRegStep1 step;

    RegStep1Callback(FRegStep1 step) {
        this.step = step;
    }

    @Override
    public void success(ru.aldera.hivetaxidriverapp.ui.registration.common.RegNumMaskDictResult result, Response response) {
        showRegNumbers(result, response);
    }

    public void showRegNumbers(ru.aldera.hivetaxidriverapp.ui.registration.common.RegNumMaskDictResult result, Response response) {
        // Replies that arrive after the fragment stops being visible are dropped, leaving the
        // state and progress untouched.
        if (step.isVisible()) {
            step.hideProgress();

            List<ru.aldera.hivetaxidriverapp.ui.registration.common.CountryItem> countries = result.countries;

            // A fresh list that addNumbers fills in place for each known country. It then replaces
            // any earlier regNumbers in the state.
            ArrayList<ru.aldera.hivetaxidriverapp.ui.registration.common.RegionItem> numbers = new ArrayList<>();

            for (ru.aldera.hivetaxidriverapp.ui.registration.common.CountryItem country : countries) {
                if (PhoneCountry.isKnownCode(country.countryId)) {
                    step.addNumbers(numbers, country);
                }
            }

            ((ActivityRegistration)step.getActivity()).state.regNumbers = numbers;
            ((ActivityRegistration)step.getActivity()).showStep2(-1, false);
        }
    }

    @Override
    public void failure(RetrofitError error) {
        if (step.isVisible()) {
            step.hideProgress();
            // Only the NETWORK kind produces a toast. Every other kind calls onSendStepOne, with
            // no limit on repeats.
            if (error.getKind() == RetrofitError.Kind.NETWORK) {
                Toast.makeText(AppServices.getContext(), R.string.central_server_access_error, Toast.LENGTH_LONG).show();
            } else {
                step.onSendStepOne();
            }
        }
    }
}
