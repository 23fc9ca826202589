package ru.aldera.hivetaxidriverapp.ui.window;

import android.view.View;

final class ErrorYoutubeListener implements View.OnClickListener {
    final FGPSStatus target;

    ErrorYoutubeListener(FGPSStatus target) {
        this.target = target;
    }

    /**
     * Forwards clicks to FGPSStatus.onYoutubeClicked; the view is not used.
     */
    @Override
    public void onClick(View p0) {
        target.onYoutubeClicked();
    }
}
