package ru.aldera.hivetaxidriverapp.ui.views;

import android.view.View;

final class ToolbarV1SlideMenuClickListener implements View.OnClickListener {
    final ToolbarV1 toolbar;

    ToolbarV1SlideMenuClickListener(ToolbarV1 toolbar) {
        this.toolbar = toolbar;
    }

    /**
     * Forwards clicks to ToolbarV1.onLeftMenuClicked; the view is not used.
     */
    @Override
    public void onClick(View v) {
        toolbar.onLeftMenuClicked();
    }
}
