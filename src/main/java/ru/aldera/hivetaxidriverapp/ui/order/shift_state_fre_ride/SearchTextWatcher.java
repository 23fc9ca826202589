/*
 * Connects the search field to FFreeRideMap.searchAddress, acting only after each edit is applied.
 * The two earlier callbacks do nothing.
 */
package ru.aldera.hivetaxidriverapp.ui.order.shift_state_fre_ride;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Sends every non-empty text of the search field as an address search.
 */
class SearchTextWatcher implements TextWatcher {
    final FFreeRideMap map;

    SearchTextWatcher(FFreeRideMap map) {
        this.map = map;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Trimming stops blank input from searching. Example: "   " sends nothing, and " main st "
        // searches "main st".
        String query = s.toString().trim();
        if (query.length() != 0) {
            map.searchAddress(query);
        }
    }
}
