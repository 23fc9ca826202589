package ru.aldera.hivetaxidriverapp.ui.views;

import android.view.View;

final class ToolbarV2LeftMenuClickListener implements View.OnClickListener {
    final ToolbarV2 toolbar;

    ToolbarV2LeftMenuClickListener(ToolbarV2 toolbar) {
        this.toolbar = toolbar;
    }

    /**
     * Forwards clicks to ToolbarV2.onLeftMenuClicked; the view is not used.
     */
    @Override
    public void onClick(View v) {
        toolbar.onLeftMenuClicked();
    }
}
