/*
 * Click handler for one country entry on the login screen. It stores the chosen country code on
 * the login activity and then calls onCountryChanged, so that call already sees the new code. It
 * then empties the phone field and its hint, applies that country's phone mask, puts the country's
 * dial code plus a space in the prefix field, and hides the country picker.
 */
package ru.aldera.hivetaxidriverapp.ui.registration;

import android.view.View;

import ru.aldera.hivetaxidriverapp.model.PhoneCountry;

class CountrySelectListener implements View.OnClickListener {
    final ActivityLogin login;
    final String countryCode;

    CountrySelectListener(ActivityLogin login, String countryCode) {
        this.login = login;
        this.countryCode = countryCode;
    }

    @Override
    public void onClick(View v) {
        this.login.selectedCountryCode = countryCode;
        this.login.onCountryChanged();
        this.login.loginPhoneCode.setText("");
        this.login.loginPhoneCode.setHint("");
        this.login.setEditTextInputMask(PhoneCountry.getPhoneMask(this.login.selectedCountryCode));
        this.login.loginPhoneCodePrefix.setText(String.format("%s ", PhoneCountry.getDialCode(this.login.selectedCountryCode)));
        this.login.loginCountrySelect.setVisibility(View.GONE);
    }
}
