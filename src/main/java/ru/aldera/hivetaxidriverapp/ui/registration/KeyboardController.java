/*
 * Connects a registration step's text fields to an on-screen KeyboardView in place of the system
 * keyboard. The constructor loads the layout, attaches a KeyboardActionHandler with the mask, and
 * sets the window to keep soft input hidden. bindEditText then wires a field so that focusing it
 * shows the step's panel, enables the keyboard and dismisses any system keyboard, and blurring
 * hides the panel and disables the keyboard. The step must already be attached to an
 * ActivityRegistration that contains the keyboard view.
 */
package ru.aldera.hivetaxidriverapp.ui.registration;

import android.content.Context;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.text.InputType;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

class KeyboardController {
    FRegStep2 step;

    ActivityRegistration activity;

    private KeyboardView keyboard;

    public KeyboardController(FRegStep2 step, int keyboardRes, int keyboardLayoutRes, String keyboardMask) {
        this.step = step;
        this.activity = (ActivityRegistration) step.getActivity();
        this.keyboard = (KeyboardView) activity.findViewById(keyboardRes);
        keyboard.setKeyboard(new Keyboard(activity, keyboardLayoutRes));
        keyboard.setPreviewEnabled(false);
        keyboard.setOnKeyboardActionListener(new KeyboardActionHandler(this, keyboardMask));

        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    void onFieldFocused(View view) {
        step.onInputFocused();
        step.showKeyboardPanel();
        keyboard.setEnabled(true);

        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            // Dismissal uses the field's window token and is skipped when the input service is
            // unavailable.
            if (imm != null) imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public void onFieldBlurred() {
        step.hideKeyboardPanel();
        keyboard.setEnabled(false);
    }

    public void bindEditText(int res) {
        EditText edit = (EditText) activity.findViewById(res);

        edit.setOnFocusChangeListener(new EditTextFocusListener(this));
        edit.setOnClickListener(new EditTextClickListener(this));
        edit.setOnTouchListener(new EditTextTouchListener(this));
        // The no-suggestions flag is ORed into the field's existing input type, so its other flags
        // stay.
        edit.setInputType(edit.getInputType() | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
    }

}
