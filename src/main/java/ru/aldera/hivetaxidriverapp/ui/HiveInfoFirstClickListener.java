package ru.aldera.hivetaxidriverapp.ui;

import android.view.View;

final class HiveInfoFirstClickListener implements View.OnClickListener {
    final FHiveInfo info;

    HiveInfoFirstClickListener(FHiveInfo info) {
        this.info = info;
    }

    /**
     * Forwards clicks to FHiveInfo.onOwnerUrl; the view is not used.
     */
    @Override
    public void onClick(View v) {
        info.onOwnerUrl();
    }
}
