package ru.aldera.hivetaxidriverapp.ui.window;

import android.view.View;

final class ErrorUpdListener implements View.OnClickListener {
    final FGPSStatus target;

    ErrorUpdListener(FGPSStatus target) {
        this.target = target;
    }

    /**
     * Forwards clicks to FGPSStatus.onLocationSettingsClicked; the view is not used.
     */
    @Override
    public void onClick(View p0) {
        target.onLocationSettingsClicked();
    }
}
