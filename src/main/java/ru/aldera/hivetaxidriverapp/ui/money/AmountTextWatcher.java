/*
 * Re-colours an amount field after every edit; only afterTextChanged does any work.
 */
package ru.aldera.hivetaxidriverapp.ui.money;

import android.text.Editable;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.widget.EditText;

/**
 * Draws the kopecks of the typed amount (from the point on) in their own colour.
 */
class AmountTextWatcher implements TextWatcher {
    final EditText editText;
    final int color;

    AmountTextWatcher(EditText editText, int color) {
        this.editText = editText;
        this.color = color;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Old colour spans are removed first, otherwise each edit would stack another span. This
        // also removes any other ForegroundColorSpan in the text.
        for (ForegroundColorSpan span : s.getSpans(0, s.length(), ForegroundColorSpan.class)) {
            s.removeSpan(span);
        }
        // For example, in "125.50" the point is at index 3, so ".50" from 3 to 6 gets the colour.
        // With no point, the text stays uncoloured.
        int point = s.toString().indexOf('.');
        if (point >= 0) {
            s.setSpan(new ForegroundColorSpan(color), point, s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }
}
