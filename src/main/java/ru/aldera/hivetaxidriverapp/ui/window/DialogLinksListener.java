package ru.aldera.hivetaxidriverapp.ui.window;

import android.view.View;

final class DialogLinksListener implements View.OnClickListener {
    final FUpdAppDialog target;

    DialogLinksListener(FUpdAppDialog target) {
        this.target = target;
    }

    /**
     * Forwards clicks to FUpdAppDialog.ondialogLinks; the view is not used.
     */
    @Override
    public void onClick(View p0) {
        target.ondialogLinks();
    }
}
