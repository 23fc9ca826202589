/*
 * Handles a row click in the registration-number picker. It stores the chosen RegionItem in the
 * registration state, moves ActivityRegistration to step 2 and then closes the picker dialog.
 */
package ru.aldera.hivetaxidriverapp.ui.registration;

import android.view.View;

class RegNumberClickListener implements View.OnClickListener {

    final RegNumberPickerDialog picker;
    final ru.aldera.hivetaxidriverapp.ui.registration.common.RegionItem regNumber;

    RegNumberClickListener(RegNumberPickerDialog picker, ru.aldera.hivetaxidriverapp.ui.registration.common.RegionItem regNumber) {
        this.picker = picker;
        this.regNumber = regNumber;
    }

    @Override
    public void onClick(View view) {
        // The selection is written before showStep2 runs, so the state already holds it when step
        // 2 is shown.
        picker.activity.state.selectedRegNumber = regNumber;
        picker.activity.showStep2(-1, true);
        picker.dialog.dismiss();
    }
}
