/*
 * Collects the phone and sends it, together with every earlier answer from the activity's shared
 * state, as one registration request. onCreateView shows the dial code and formats typing with the
 * country's phone mask. onActivityCreated refills a saved phone and shows the go-to-code link only
 * after an earlier submission. onConfirm checks the digit count, saves the phone into state,
 * builds the car and registration data and calls the API with RegStep3Callback.
 */
package ru.aldera.hivetaxidriverapp.ui.registration;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.hivetaxi.driver.kaptanist.R;

import ru.aldera.hivetaxidriverapp.AppServices;
import ru.aldera.hivetaxidriverapp.BuildConfig;
import ru.aldera.hivetaxidriverapp.model.PhoneCountry;
import ru.aldera.hivetaxidriverapp.network.rest.HRApi;
import ru.aldera.hivetaxidriverapp.ui.registration.common.BaseRegistrationFragment;
import ru.aldera.hivetaxidriverapp.ui.registration.common.RegionItem;
import ru.aldera.hivetaxidriverapp.ui.registration.request.CarInfo;
import ru.aldera.hivetaxidriverapp.ui.registration.request.RegistrationRequest;
import ru.aldera.hivetaxidriverapp.ui.views.PhoneTextWatcher;
import ru.aldera.hivetaxidriverapp.util.DeviceUtils;

/**
 * Third registration step: the phone. Confirm submits the whole registration; the server answers
 * with the id the SMS code of step four is checked against.
 */
public class FRegStep3 extends BaseRegistrationFragment {

    public static FRegStep3 newInstance() {
        return new FRegStep3();
    }

    TextView vPrefix;
    EditText vPhone;
    View vHaveCode;

    /**
     * The phone's country is the app's first default country.
     */
    private final String country = BuildConfig.defaultCountryCodes[0];

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.f_reg_step_3, container, false);
        vPrefix = (TextView) view.findViewById(R.id.reg_step_three_prefix);
        vPhone = (EditText) view.findViewById(R.id.reg_step_three_phone);
        vHaveCode = view.findViewById(R.id.reg_step_three_have_code);

        // The prefix and the typing mask both come from the same country, so they always match
        // each other.
        vPrefix.setText(PhoneCountry.getDialCode(country));
        vPhone.addTextChangedListener(new PhoneTextWatcher(PhoneCountry.getPhoneMask(country)));
        vPhone.setOnEditorActionListener(new RegStep3EditorListener(this));
        view.findViewById(R.id.send_step_three_button).setOnClickListener(new RegStep3ConfirmClickListener(this));
        vHaveCode.setOnClickListener(new RegStep3ResendClickListener(this));
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ActivityRegistration activity = (ActivityRegistration) getActivity();
        String phone = activity.state.phone;
        // The saved phone is shown without its dial code, e.g. "+79001234567" as "(900) 123-4567".
        if (phone != null) {
            // A saved phone whose digits do not start with the dial code's digits leaves the field
            // empty.
            String dialDigits = PhoneCountry.getDialCode(country).replaceAll("\\D", "");
            String digits = phone.replaceAll("\\D", "");
            if (digits.startsWith(dialDigits)) vPhone.setText(digits.substring(dialDigits.length()));
        }
        // A registration already submitted can go on to its code.
        vHaveCode.setVisibility(activity.state.driverId != 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Submits the registration when the phone fills the country's mask.
     */
    void onConfirm() {
        String mask = PhoneCountry.getPhoneMask(country);
        String digits = vPhone.getText().toString().replaceAll("\\D", "");
        // Each '#' in the mask is one digit slot. A mask such as "(###) ###-####" needs exactly 10
        // digits, so 9 or 11 are both rejected.
        if (digits.length() != mask.replaceAll("[^#]", "").length()) {
            vPhone.setError(getString(R.string.error_phone));
            return;
        }

        ActivityRegistration activity = (ActivityRegistration) getActivity();
        RegData regData = activity.state.settings;
        String dialCode = PhoneCountry.getDialCode(country);
        // The phone is sent as "+" and digits only. For example, dial code "+7" and digits
        // "9001234567" become "+79001234567".
        String phone = "+" + (dialCode + digits).replaceAll("\\D", "");
        activity.state.phone = phone;
        // phoneInfo keeps the formatted text for display, e.g. "+7 (900) 123-4567".
        regData.phoneInfo = dialCode + " " + vPhone.getText().toString();

        RegionItem regNumber = activity.state.selectedRegNumber;
        // The brand, model, colour, body type and plate mask must all have been set in step two,
        // because none of them is checked for null here.
        CarInfo car = new CarInfo(regData.brand.id, regData.model.id, regData.color.id, regData.bodyType.id,
                regData.selection, regData.regNum, regNumber.id, regNumber.code);
        RegistrationRequest request = new RegistrationRequest(regData.lastName, regData.firstName, regData.middleName,
                regData.gender, regData.birthDate, phone, car, regData.residence);

        DeviceUtils.hideKeyboard(activity, vPhone);
        // Progress is shown before the call; the branch without an API hides it again at once.
        showProgress();
        HRApi api = AppServices.getApiService();
        // A null API service ends with an error toast and keeps the driver on this step.
        if (api == null) {
            hideProgress();
            showToast(getString(R.string.error_servers_reg));
        } else {
            api.initRegDriverInfo(request, new RegStep3Callback(this));
        }
    }

    /**
     * Goes on to the code of the registration submitted before.
     */
    void onResend() {
        ((ActivityRegistration) getActivity()).showStep4();
    }
}
