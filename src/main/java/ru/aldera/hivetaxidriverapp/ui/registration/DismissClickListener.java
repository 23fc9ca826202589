/*
 * Closes the picker's dialog on click. The picker must have created that dialog through show
 * before any click arrives.
 */
package ru.aldera.hivetaxidriverapp.ui.registration;

import android.view.View;

class DismissClickListener implements View.OnClickListener {

    final RegNumberPickerDialog picker;

    DismissClickListener(RegNumberPickerDialog picker) {
        this.picker = picker;
    }

    @Override
    public void onClick(View view) {
        picker.dialog.dismiss();
    }
}
