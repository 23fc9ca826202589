package ru.aldera.hivetaxidriverapp.ui.views;

import android.view.View;

final class ToolbarV1OptionsClickListener implements View.OnClickListener {
    final ToolbarV1 toolbar;

    ToolbarV1OptionsClickListener(ToolbarV1 toolbar) {
        this.toolbar = toolbar;
    }

    /**
     * Forwards clicks to ToolbarV1.onOptionButtonClicked; the view is not used.
     */
    @Override
    public void onClick(View v) {
        toolbar.onOptionButtonClicked();
    }
}
