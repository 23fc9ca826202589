package ru.aldera.hivetaxidriverapp.ui.order.shift_state_fre_ride;

import android.view.View;

/**
 * Focusing the search field opens the result panel and swaps the search icon for the clear button;
 * resetSearchViews in FFreeRideMap undoes it.
 */
class SearchFocusListener implements View.OnFocusChangeListener {
    final FFreeRideMap map;

    SearchFocusListener(FFreeRideMap map) {
        this.map = map;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            map.contSearch.setVisibility(View.VISIBLE);
            map.meaClearAddress.setVisibility(View.VISIBLE);
            map.icSearch.setVisibility(View.GONE);
        }
    }
}
