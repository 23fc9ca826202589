package ru.aldera.hivetaxidriverapp.ui.registration;

import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

/**
 * Lets a touch place the cursor in the field without opening the system keyboard: the field takes
 * the touch with no input type, and its click then shows the in-app keyboard.
 */
class EditTextTouchListener implements View.OnTouchListener {
    final KeyboardController controller;

    EditTextTouchListener(KeyboardController controller) {
        this.controller = controller;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        EditText edit = (EditText) v;
        int inputType = edit.getInputType();
        edit.setInputType(InputType.TYPE_NULL);
        edit.onTouchEvent(event);
        edit.setInputType(inputType);
        return true;
    }
}
