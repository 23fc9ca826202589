/*
 * Lets a driver identify by callsign. On start it loads the signed car record and shows brand,
 * model, colour and plate; the send button turns the typed callsign into a number and looks up the
 * driver. Both requests sign a GET path with RequestSigner, pass its Date and Authentication
 * headers, and are skipped when the host activity is finishing. A found driver's id is stored as
 * the on-behalf worker id before the pin screen is shown.
 */
package ru.aldera.hivetaxidriverapp.ui.registration;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.hivetaxi.driver.kaptanist.R;

import java.util.Map;

import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.AppServices;
import ru.aldera.hivetaxidriverapp.model.PhoneCountry;
import ru.aldera.hivetaxidriverapp.ui.registration.common.CarInfo;
import ru.aldera.hivetaxidriverapp.ui.registration.common.DriverInfo;
import ru.aldera.hivetaxidriverapp.util.DeviceUtils;
import ru.aldera.hivetaxidriverapp.util.RequestSigner;

public class FValidateCallsign extends BaseRegFragment {

    @InjectView(R.id.callsign_value)
    EditText callsignValue;

    @InjectView(R.id.fvc_brand_name_and_model_name)
    TextView brandAndModel;

    @InjectView(R.id.fvc_color_name)
    TextView colorNameCar;

    @InjectView(R.id.fvc_regnum_value)
    TextView regnumValue;

    @InjectView(R.id.fvc_reg_value)
    TextView fvcRegValue;

    @InjectView(R.id.fvc_regnum_img)
    ImageView fvcRegnumImg;

    public static FValidateCallsign newInstance() {
        return new FValidateCallsign();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View result = inflater.inflate(R.layout.f_validate_callsign, container, false);
        ButterKnife.inject(this, result);
        App.instance.getBus().register(this);
        return result;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        callsignValue.setOnEditorActionListener(new CallsignEditorListener(this));
        loadCarInfo();
    }

    private void loadCarInfo() {
        // The header map is signed for exactly this method and path, so another path needs its own
        // signature. The headers are computed even when the call below is skipped.
        final Map<String, String> authHeaders = RequestSigner.getAuthHeaders("GET", "/api/driver-app/1.0/car");
        if (!getInitPinActivity().isFinishing()) {
            getInitPinActivity().showProgress();
            AppServices.getApiService().getCarInfo(authHeaders.get("Date"), authHeaders.get("Authentication"), new ValidateCallsignValueCallback(this));
        }
    }

    final void reloadCarInfo() {
        // Runs only while the fragment is visible and the host is not finishing. It clears
        // progress first, then either reports the lost connection with a long toast or repeats
        // loadCarInfo, which shows progress again.
        if (isVisible() && !getInitPinActivity().isFinishing()) {
            getInitPinActivity().hideProgress();
            if (!DeviceUtils.isOnline()) {
                Toast.makeText(AppServices.getContext(), R.string.central_server_access_error, Toast.LENGTH_LONG).show();
            } else {
                loadCarInfo();
            }
        }
    }

    void fillCarInfo(CarInfo carInfo) {
        final String carBrandName=carInfo.brandName;
        final String carColor=carInfo.colorName;
        final String carModelName=carInfo.modelName;
        // Brand and model are joined with one space, so brand "A" and model "B" give "A B"; a null
        // part prints as "null".
        brandAndModel.setText(String.format("%s %s",carBrandName,carModelName));
        colorNameCar.setText(carColor);
        showRegnum(carInfo.regnum);
    }

    private void showRegnum(String regnum) {
        // The plate is recoloured white before its text is set through
        // PhoneCountry.splitDigitsAndLetters.
        regnumValue.setTextColor(ContextCompat.getColor(getActivity(), R.color.night_text_white));
        regnumValue.setText(PhoneCountry.splitDigitsAndLetters(regnum));
    }


    private void findDriver(long drivCallsignVal) {
        if (!getInitPinActivity().isFinishing()) {
            getInitPinActivity().showProgress();
            Map<String, String> authHeaders = RequestSigner.getAuthHeaders("GET", "/api/driver-app/1.0/driver/find-driver");
            AppServices.getApiService().initFindDriver(authHeaders.get("Date"), authHeaders.get("Authentication"), drivCallsignVal, new ValidateCallsignCallback(this));
        }
    }

    void applyDriverInfo(DriverInfo updateInfo) {
        // The worker id is saved to config first, so it is already there when the pin screen
        // opens.
        AppServices.getConfig().setOnBehalfWorkerId(updateInfo.driver.id);
        getInitPinActivity().showPinScreen();
    }

    @OnClick(R.id.send_fv_pin)
    public void sendFvPin() {
        final String str = callsignValue.getText().toString();
        // An empty field shows the empty-pin dialog. Otherwise the text must parse as a long:
        // "123" is sent, while "12a" or a value beyond the long range throws and shows the format
        // dialog.
        if ("".equals(str)) {
            getInitPinActivity().showDialog(getString(R.string.title_value_error), getString(R.string.error_empty_pin));
        } else {
            try {
                //send to server
                long callsignVal = Long.parseLong(str);
                findDriver(callsignVal);
            } catch (Exception e) {
                getInitPinActivity().showDialog(getString(R.string.title_value_error), getString(R.string.f_v_c_error_value_format));
            }
        }
    }

    @Override
    public void onDestroyView() {
        DeviceUtils.hideKeyboard(getActivity(), callsignValue);
        super.onDestroyView();
    }
}
