/*
 * Final pin step: the driver enters a 4-character pin, which is saved to config before a WebSocket
 * auth request starts. The answer arrives as bus events, which this fragment receives after
 * registering in onCreateView. Each handler acts only while the fragment is visible. Back, by
 * button or by system key, leaves through exitToDummy.
 */
package ru.aldera.hivetaxidriverapp.ui.registration;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.hivetaxi.driver.kaptanist.R;
import com.squareup.otto.Subscribe;

import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.AppServices;
import ru.aldera.hivetaxidriverapp.bus.BusFValidatePin;
import ru.aldera.hivetaxidriverapp.bus.BusNewVersionAvailable;
import ru.aldera.hivetaxidriverapp.bus.BusRestartWsSession;
import ru.aldera.hivetaxidriverapp.network.WSSessionAuth2;
import ru.aldera.hivetaxidriverapp.util.DeviceUtils;

public class FValidatePin extends BaseRegFragment {

    public static FValidatePin newInstance() {
        return new FValidatePin();
    }

    @InjectView(R.id.pin_value)
    EditText pinValue;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View result = inflater.inflate(R.layout.f_validate_pin, container, false);
        ButterKnife.inject(this, result);
        App.instance.getBus().register(this);
        return result;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        pinValue.setOnEditorActionListener(new PinEditorActionListener(this));
        pinValue.requestFocus();
    }

    //отправка данных
    final void submitPin() {
        String pin = pinValue.getText().toString();
        // Empty and wrong-length input get different dialogs: "" shows error_empty_pin and "123"
        // shows error_lengh_pin. "1234" turns on progress, stores the pin and calls
        // WSSessionAuth2.request.
        if ("".equals(pin)) {
            getInitPinActivity().showDialog(getString(R.string.title_value_error), getString(R.string.error_empty_pin));
        } else {
            if (pin.length() != 4) {
                getInitPinActivity().showDialog(getString(R.string.title_value_error), getString(R.string.error_lengh_pin));
            } else {
                getInitPinActivity().showProgress();
                AppServices.getConfig().setDriverPin(pin);
                WSSessionAuth2.request();
            }
        }
    }

    @Subscribe
    public void onBusRestartWsSession(BusRestartWsSession event) {
        if (isVisible()) {
            // A session restart schedules ValidatePinRunnable 5000 ms later on a Handler bound to
            // the calling thread's looper.
            new Handler().postDelayed(new ValidatePinRunnable(this), 5000);
        }
    }

    @Subscribe
    public void onBusFValidatePin(BusFValidatePin event) {
        if (isVisible()) {
            getInitPinActivity().hideProgress();
            // A null message is read as success and opens work, and any message is shown in an
            // error dialog; progress is hidden in both cases.
            if (event.message == null) {
                getInitPinActivity().openWork();
            } else {
                getInitPinActivity().showDialog(getString(R.string.title_value_error), event.message);
            }
        }
    }

    @Subscribe
    public void onBusNewVersionAvailable(BusNewVersionAvailable event) {
        if (isVisible()) {
            getInitPinActivity().hideProgress();
            getInitPinActivity().showVersionScreen();
        }
    }

    @OnClick(R.id.validate_pin_bask)
    public void onPinBask() {
        getInitPinActivity().exitToDummy();
    }

    @Override
    public boolean shouldInterceptBack() {
        // Returns true after leaving, so the back press counts as handled here.
        getInitPinActivity().exitToDummy();
        return true;
    }

    @Override
    public void onDestroyView() {
        // The keyboard is hidden while pinValue still points at the view, before the base
        // teardown.
        DeviceUtils.hideKeyboard(getActivity(), pinValue);
        super.onDestroyView();
    }
}
