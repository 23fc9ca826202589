package ru.aldera.hivetaxidriverapp.ui.window;

import android.view.View;

final class DialogGoogleListener implements View.OnClickListener {
    final FUpdAppDialog target;

    DialogGoogleListener(FUpdAppDialog target) {
        this.target = target;
    }

    /**
     * Forwards clicks to FUpdAppDialog.onGoogle; the view is not used.
     */
    @Override
    public void onClick(View p0) {
        target.onGoogle();
    }
}
