package ru.aldera.hivetaxidriverapp.ui.window;

import android.view.View;

final class ErrorExitListener implements View.OnClickListener {
    final FGPSStatus target;

    ErrorExitListener(FGPSStatus target) {
        this.target = target;
    }

    /**
     * Forwards clicks to FGPSStatus.onExit; the view is not used.
     */
    @Override
    public void onClick(View p0) {
        target.onExit();
    }
}
