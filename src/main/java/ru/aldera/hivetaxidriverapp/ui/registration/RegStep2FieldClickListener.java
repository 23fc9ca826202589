package ru.aldera.hivetaxidriverapp.ui.registration;

import android.view.View;

/**
 * Forwards a click on one of step two's fields to FRegStep2.onFieldClicked with that field's
 * index.
 */
final class RegStep2FieldClickListener implements View.OnClickListener {

    final FRegStep2 step;
    final int field;

    RegStep2FieldClickListener(FRegStep2 step, int field) {
        this.step = step;
        this.field = field;
    }

    @Override
    public void onClick(View v) {
        step.onFieldClicked(field);
    }
}
