package ru.aldera.hivetaxidriverapp.ui.order;

import android.text.Editable;
import android.text.TextWatcher;

import java.math.BigDecimal;

/**
 * Takes the amount the driver types on the total page as the parent's settled amount and redraws
 * the totals. Text that is not a number is ignored.
 */
class OwftMoneyWatcher implements TextWatcher {
    final FOrderWorkFinishTotal total;

    OwftMoneyWatcher(FOrderWorkFinishTotal total) {
        this.total = total;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        FOrderWorkFinish parent = (FOrderWorkFinish) total.getParentFragment();
        if (parent == null) {
            return;
        }
        BigDecimal value;
        try {
            value = new BigDecimal(s.toString().replace(" ", "").replace(',', '.'));
        } catch (NumberFormatException e) {
            return;
        }
        parent.totalPrice = value;
        total.updateTotals();
    }
}
