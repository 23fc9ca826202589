/*
 * Focus handler for a bound text field: gaining focus sends the view to the controller's focused
 * path, and losing focus calls its blurred path.
 */
package ru.aldera.hivetaxidriverapp.ui.registration;

import android.view.View;

class EditTextFocusListener implements View.OnFocusChangeListener {
    final KeyboardController controller;

    EditTextFocusListener(KeyboardController controller) {
        this.controller = controller;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) controller.onFieldFocused(v);
        else controller.onFieldBlurred();
    }
}
