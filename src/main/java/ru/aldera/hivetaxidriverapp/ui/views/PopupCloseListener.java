package ru.aldera.hivetaxidriverapp.ui.views;

import android.view.View;

final class PopupCloseListener implements View.OnClickListener {
    final FPopupHive popup;

    PopupCloseListener(FPopupHive popup) {
        this.popup = popup;
    }

    /**
     * Forwards clicks to FPopupHive.onCloseClick; the view is not used.
     */
    @Override
    public void onClick(View v) {
        popup.onCloseClick();
    }
}
