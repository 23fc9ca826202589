/*
 * Stores the date picked for step one, refreshes its field and recolours the send button according
 * to validity.
 */
package ru.aldera.hivetaxidriverapp.ui.registration;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.hivetaxi.driver.kaptanist.R;

class StepOneDateListener implements DatePickerDialog.OnDateSetListener {
    final FRegStep1 step;

    StepOneDateListener(FRegStep1 step) {
        this.step = step;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        // monthOfYear from DatePicker is zero-based, so March arrives as 2. The view then scrolls
        // down 1000 px and the calendar error is cleared.
        step.year = year;
        step.monthOfYear = monthOfYear;
        step.dayOfMonth = dayOfMonth;
        step.vScroll.scrollBy(0, 1000);
        step.updateCalendarText();
        step.vCalendar.setError(null);
        int r = step.isValid(false) ? R.color.login_separator : R.color.bg_disabled_night;
        step.vSendButton.setBackgroundResource(r);
    }
}
