/*
 * Click handler for a bound text field that passes the clicked view to the controller, just as
 * gaining focus does.
 */
package ru.aldera.hivetaxidriverapp.ui.registration;

import android.view.View;

class EditTextClickListener implements View.OnClickListener {
    final KeyboardController controller;

    EditTextClickListener(KeyboardController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        controller.onFieldFocused(v);
    }
}
