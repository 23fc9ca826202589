package ru.aldera.hivetaxidriverapp.ui.window;

import android.view.View;

final class DialogCloseListener implements View.OnClickListener {
    final FUpdAppDialog target;

    DialogCloseListener(FUpdAppDialog target) {
        this.target = target;
    }

    /**
     * Forwards clicks to FUpdAppDialog.onClose; the view is not used.
     */
    @Override
    public void onClick(View p0) {
        target.onClose();
    }
}
