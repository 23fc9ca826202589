/*
 * Forwards a click on the taximeter button to AWindowBox.toTaximetr, which opens the work screen.
 */
package ru.aldera.hivetaxidriverapp.ui.window;

import android.view.View;

final class ToTaximetrListener implements View.OnClickListener {
    final AWindowBox target;

    ToTaximetrListener(AWindowBox target) {
        this.target = target;
    }

    @Override
    public void onClick(View p0)
    {
        target.toTaximetr();
    }
}
