package ru.aldera.hivetaxidriverapp.ui;

import android.view.View;

final class HiveInfoFourthClickListener implements View.OnClickListener {
    final FHiveInfo info;

    HiveInfoFourthClickListener(FHiveInfo info) {
        this.info = info;
    }

    /**
     * Forwards clicks to FHiveInfo.forumClicked; the view is not used.
     */
    @Override
    public void onClick(View v) {
        info.forumClicked();
    }
}
