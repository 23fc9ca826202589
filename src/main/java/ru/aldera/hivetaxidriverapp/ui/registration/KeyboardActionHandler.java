/*
 * Key handler for the in-app keyboard that edits the focused field of the controller's activity,
 * using the mask string only to decide where spaces go. Each key press reads the field's text and
 * cursor and then does one of four things: done, delete, clear, or insert the key code as a
 * character. It reports length changes and clearing to the registration step, and most paths end
 * by passing the resulting text to the step's onTextChanged. The press, release, text and swipe
 * callbacks do nothing.
 */
package ru.aldera.hivetaxidriverapp.ui.registration;

import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

class KeyboardActionHandler implements KeyboardView.OnKeyboardActionListener {
    final KeyboardController controller;
    final String mask;

    KeyboardActionHandler(KeyboardController controller, String mask) {
        this.controller = controller;
        this.mask = mask;
    }

    @Override
    public void onPress(int primaryCode) {

    }

    @Override
    public void onRelease(int primaryCode) {

    }

    @Override
    public void onKey(int primaryCode, int[] keyCodes) {
        View focusedView = controller.activity.getWindow().getCurrentFocus();

        // The class must be exactly AppCompatEditText; a plain EditText or a subclass fails this
        // check, and the key is ignored.
        if (focusedView != null && focusedView.getClass() == AppCompatEditText.class) {
            EditText editText = (EditText) focusedView;
            Editable editable = editText.getText();
            // Inserts and deletes below work at this cursor position, not at the end of the text.
            int startIndex = editText.getSelectionStart();

            // done key: hide the keyboard and move on
            if (primaryCode == -3) {

                // The field is blurred before the step moves on, so the panel is hidden and the
                // keyboard disabled first.
                controller.onFieldBlurred();
                controller.step.onNextPressed();
            } else if (primaryCode == Keyboard.KEYCODE_DELETE) {
                if (editable != null && startIndex > 0) {
                    //Если количество цифр 7 то при нажатии кнопки > удалить все
                    if (controller.activity.state.selectedRegNumber.id == 974L && editText.getText().length() == 7) {
                        editable.clear();
                        controller.step.onInputCleared();
                        return;
                    }
                    // Removes the one character just before the cursor; for example, a cursor at 4
                    // removes index 3.
                    editable.delete(startIndex - 1, startIndex);

                    // The step gets the length after this single removal, before any hyphen or
                    // trim changes below.
                    int countEnterDelete = editable.length();
                    if (countEnterDelete > 0) {
                        controller.step.onLengthChanged(countEnterDelete);
                    } else if (countEnterDelete == 0) {
                        controller.step.onInputCleared();
                    }

                    // If the remaining text ends with a hyphen, one more character before the
                    // cursor is removed, so a delete does not stop on a separator.
                    if (countEnterDelete > 0) {
                        if ("-".equals(String.valueOf(editable.charAt(countEnterDelete - 1)))) {
                            int start = editText.getSelectionStart();
                            editable.delete(start - 1, start);
                        }
                    }
                    // Writing back the trimmed text drops a space left at the end and moves the
                    // cursor to the end, wherever it was before.
                    String s = editable.toString().trim();
                    editText.setText(s);
                    editText.setSelection(editText.getText().length());
                }
            } else if (primaryCode == 55006) {
                // clear key
                if (editable != null) {
                    editable.clear();
                    controller.step.onInputCleared();
                }
            } else {
                // Any other code becomes one character at the cursor; for example, code 55 inserts
                // '7'.
                editable.insert(startIndex, Character.toString((char) primaryCode));
                int lenEditable = editable.length();
                int lenMask = this.mask.length();

                // For selection id 974, the first typed character gets " TAX " appended, so '5'
                // becomes '5 TAX '. The return skips the space logic and onTextChanged.
                if (controller.activity.state.selectedRegNumber.id == 974L && editText.getText().length() == 1) {
                    editText.setText(String.format("%s TAX ", editText.getText()));
                    editText.setSelection(editText.getText().length());
                    return;
                }

                // Asks the step to add a space when the mask has a space at the index right after
                // the new text; for example, with 3 characters typed, the check reads mask index
                // 3.
                if (lenEditable < lenMask && " ".equals(String.valueOf(this.mask.charAt(lenEditable)))) { //check spaces
                    Log.d("reverssss", "lenEditable = " + lenEditable);

                    // Two cases get no space: mask length 10 with 2 characters typed for id 860,
                    // and mask length 9 with 3 characters for id 980.
                    boolean beh1 = lenEditable == 2 && lenMask == 10 && controller.activity.state.selectedRegNumber.id == 860L;
                    boolean beh2 = lenEditable == 3 && lenMask == 9 && controller.activity.state.selectedRegNumber.id == 980L;
                    if (!beh1 && !beh2) {
                        controller.step.insertSpace();
                    }
                }
            }

            // Passes the final text to the step; the two early returns for id 974 never reach
            // this.
            controller.step.onTextChanged(editText.getText().toString());
        }
    }

    @Override
    public void onText(CharSequence text) {

    }

    @Override
    public void swipeLeft() {

    }

    @Override
    public void swipeRight() {

    }

    @Override
    public void swipeDown() {

    }

    @Override
    public void swipeUp() {

    }
}
