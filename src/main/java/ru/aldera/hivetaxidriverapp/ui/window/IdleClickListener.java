/*
 * Forwards a click on the idle container to AWindowBox.onIdleItem, which may toggle the idle
 * timer.
 */
package ru.aldera.hivetaxidriverapp.ui.window;

import android.view.View;

final class IdleClickListener implements View.OnClickListener {
    final AWindowBox target;

    IdleClickListener(AWindowBox target) {
        this.target = target;
    }

    @Override
    public void onClick(View p0)
    {
        target.onIdleItem();
    }
}
