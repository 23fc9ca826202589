/*
 * Reacts to each text change in the list filter field by restyling the field and filtering the
 * list adapter by the current text.
 */
package ru.aldera.hivetaxidriverapp.ui.registration;

import android.text.Editable;
import android.text.TextWatcher;

import com.hivetaxi.driver.kaptanist.R;

class RegEditTextWatcher implements TextWatcher {
    final FRegListData listData;

    RegEditTextWatcher(FRegListData listData) {
        this.listData = listData;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s != null) {
            // Empty text gets the default background and any other text the enabled one. Padding
            // is set after the background because a new background drawable can replace the view's
            // padding; the left padding is 20 px.
            final Integer background = (s.length() == 0) ? R.drawable
                    .reg_text_field_default : R.drawable.reg_text_field_enabled;
            listData.regEditFilter.setBackgroundResource(background);
            listData.adapter.filter(s.toString());
            listData.regEditFilter.setPadding(20, 0, 0, 0);
        }

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
