package ru.aldera.hivetaxidriverapp.ui.registration;

import android.view.View;

/**
 * Opens the date picker when the birth date field gets focus, so no keyboard is needed for it.
 */
class CalendarFocusListener implements View.OnFocusChangeListener {
    final FRegStep1 step;

    CalendarFocusListener(FRegStep1 step) {
        this.step = step;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) step.showDatePicker();
    }
}
