package ru.aldera.hivetaxidriverapp.ui;

import android.view.View;

final class HiveInfoSecondClickListener implements View.OnClickListener {
    final FHiveInfo info;

    HiveInfoSecondClickListener(FHiveInfo info) {
        this.info = info;
    }

    /**
     * Forwards clicks to FHiveInfo.onOwnerPrivacyPolicy; the view is not used.
     */
    @Override
    public void onClick(View v) {
        info.onOwnerPrivacyPolicy();
    }
}
