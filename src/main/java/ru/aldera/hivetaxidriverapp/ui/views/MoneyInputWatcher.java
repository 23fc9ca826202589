package ru.aldera.hivetaxidriverapp.ui.views;

import android.text.Editable;
import android.text.TextWatcher;

import ru.aldera.hivetaxidriverapp.util.TextFormatter;

/**
 * Keeps a typed amount within the allowed bonus: an amount above the limit or the income is
 * replaced by the lower of the two, written as the field was preset.
 */
public class MoneyInputWatcher implements TextWatcher {
    private final float limit;
    private final float income;
    private boolean updating = false;

    public MoneyInputWatcher(float limit, float income) {
        this.limit = limit;
        this.income = income;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (updating) {
            return;
        }
        float amount;
        try {
            amount = Float.parseFloat(s.toString());
        } catch (NumberFormatException e) {
            // An empty or unfinished number is left for the driver to complete.
            return;
        }
        float max = Math.min(limit, income);
        if (amount > max) {
            updating = true;
            s.replace(0, s.length(), TextFormatter.toCents(max).toString());
            updating = false;
        }
    }
}
