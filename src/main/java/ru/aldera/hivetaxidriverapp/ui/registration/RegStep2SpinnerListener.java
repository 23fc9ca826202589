/*
 * Spinner listener for step 2. A real selection stores the picked item in the registration
 * settings, refreshes field 4 if it was pending, clears the pending marker and recolours the send
 * button by form validity.
 */
package ru.aldera.hivetaxidriverapp.ui.registration;

import android.view.View;
import android.widget.AdapterView;

import com.hivetaxi.driver.kaptanist.R;

class RegStep2SpinnerListener implements AdapterView.OnItemSelectedListener {

    final FRegStep2 step;

    RegStep2SpinnerListener(FRegStep2 step) {
        this.step = step;
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {};

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        // Position 0 is ignored, so choosing the first entry changes neither the settings nor the
        // pending marker.
        if (position != 0) {
            step.regState.settings.selection = step.items.get(position);
            if (step.pendingField == 4) {
                step.updateField(4);
            }
            step.pendingField = -1;
            step.sendStepTwoButton.setBackgroundResource(step.isFormValid() ? R.color.login_separator : R.color.bg_disabled_night);
        }
    }
}
