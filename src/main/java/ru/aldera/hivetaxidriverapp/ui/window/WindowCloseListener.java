/*
 * Forwards a click on the window close button to AWindowBox.windowClose, which opens DummyActivity
 * and finishes.
 */
package ru.aldera.hivetaxidriverapp.ui.window;

import android.view.View;

final class WindowCloseListener implements View.OnClickListener {
    final AWindowBox target;

    WindowCloseListener(AWindowBox target) {
        this.target = target;
    }

    @Override
    public void onClick(View p0)
    {
        target.windowClose();
    }
}
