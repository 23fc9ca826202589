package ru.aldera.hivetaxidriverapp.ui.views;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Formats the digits of a field by a mask where '#' stands for a digit and every other character
 * is put as it is, e.g. "(###) ###-####" turns "9161234567" into "(916) 123-4567". Digits beyond
 * the mask are dropped.
 */
public class PhoneTextWatcher implements TextWatcher {
    private final String mask;
    private boolean updating = false;

    public PhoneTextWatcher(String mask) {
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
        // The replace below calls this again; that call must not format once more.
        if (updating || mask == null) {
            return;
        }
        String digits = s.toString().replaceAll("\\D", "");
        StringBuilder formatted = new StringBuilder();
        int d = 0;
        for (int i = 0; i < mask.length() && d < digits.length(); i++) {
            char c = mask.charAt(i);
            if (c == '#') {
                formatted.append(digits.charAt(d++));
            } else {
                formatted.append(c);
            }
        }
        if (!formatted.toString().equals(s.toString())) {
            updating = true;
            s.replace(0, s.length(), formatted);
            updating = false;
        }
    }
}
