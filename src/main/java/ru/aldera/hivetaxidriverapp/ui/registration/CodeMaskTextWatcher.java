package ru.aldera.hivetaxidriverapp.ui.registration;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;

import com.hivetaxi.driver.kaptanist.R;

/**
 * Colours the send button as enabled once the code fills the whole mask, and as disabled
 * otherwise.
 */
class CodeMaskTextWatcher implements TextWatcher {
    final Button button;
    final String mask;

    CodeMaskTextWatcher(Button button, String mask) {
        this.button = button;
        this.mask = mask;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        button.setBackgroundResource(s.length() == mask.length() ? R.color.login_separator : R.color.bg_disabled_night);
    }
}
