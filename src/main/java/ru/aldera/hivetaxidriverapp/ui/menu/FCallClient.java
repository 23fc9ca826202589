/*
 * Shows the phone number passed in the arguments as a dialog and lets the driver dial it or close
 * it. When PhoneCountry recognises the country, the number is split into a dial-code prefix and a
 * masked local part. The number is read in onActivityCreated and formatted there, and both buttons
 * end by hiding the work activity's dialog.
 */
package ru.aldera.hivetaxidriverapp.ui.menu;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.hivetaxi.driver.kaptanist.R;

import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.bus.BusShowToast;
import ru.aldera.hivetaxidriverapp.model.PhoneCountry;
import ru.aldera.hivetaxidriverapp.ui.BaseArgsFragment;
import ru.aldera.hivetaxidriverapp.ui.views.PhoneTextWatcher;

public class FCallClient extends BaseArgsFragment {
    private String phoneNumber;
    @InjectView(R.id.prefix_pfone)
    TextView prefixPfone;
    @InjectView(R.id.mess_text)
    TextView messageView;
    private PhoneTextWatcher phoneTextWatcher;

    /**
     * The number travels in the arguments under "valuePhone" and is read back with the same key in
     * onActivityCreated.
     */
    public static BaseArgsFragment newInstance(String value) {
        FCallClient fragment = new FCallClient();
        fragment.withString("valuePhone", value);
        return fragment.withViewId(R.layout.v3_f_call_client);
    }



    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if(getArguments() != null) {
            phoneNumber = getArguments().getString("valuePhone");
        }

        // formatPhone runs before setText, so the mask watcher it attaches already sees this text.
        messageView.setText(formatPhone());
    }

    /**
     * Detaches any earlier watcher first, so only one mask formats messageView.
     */
    private void setPhoneTextWatcher(String phoneType) {
        if (phoneTextWatcher != null) {
            messageView.removeTextChangedListener(phoneTextWatcher);
            phoneTextWatcher = null;
        }

        phoneTextWatcher = new PhoneTextWatcher(phoneType);
        messageView.addTextChangedListener(phoneTextWatcher);

    }

    private String formatPhone() {
        String formattedPhoneNumber;
        String country_name = PhoneCountry.getCountryByPhone(phoneNumber);
        // For an unknown country the number is shown unchanged and prefixPfone keeps its layout
        // text.
        if (country_name == null) {
            formattedPhoneNumber = phoneNumber;
        } else {
            String dialCode = PhoneCountry.getDialCode(country_name);
            prefixPfone.setText(dialCode);
            String mask = PhoneCountry.getPhoneMask(country_name);
            setPhoneTextWatcher(mask);
            formattedPhoneNumber = phoneNumber.replace(dialCode,"");
        }

        return formattedPhoneNumber;
    }

    @OnClick(R.id.send_call)
    public void onSendCall() {
        try {
            // Dials the stored full number, dial code included, not the shortened text on screen.
            String uri = "tel:" + phoneNumber;
            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
            startActivity(i);
            getWorkActivity().hideDialog();
        } catch (Exception e) {
            App.instance.getBus().post(new BusShowToast(getWorkActivity().getResources().getString(R.string.error_call_client)));
            getWorkActivity().hideDialog();
        }
    }

    @OnClick(R.id.ic_close)
    public void onClose() {
        getWorkActivity().hideDialog();
    }


    @Override
    public boolean isBackHandled() {
        getWorkActivity().hideDialog();
        return true;
    }

}
