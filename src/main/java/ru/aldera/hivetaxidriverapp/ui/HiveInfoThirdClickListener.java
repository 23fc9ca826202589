package ru.aldera.hivetaxidriverapp.ui;

import android.view.View;

final class HiveInfoThirdClickListener implements View.OnClickListener {
    final FHiveInfo info;

    HiveInfoThirdClickListener(FHiveInfo info) {
        this.info = info;
    }

    /**
     * Forwards clicks to FHiveInfo.onOwnerUserAgreement; the view is not used.
     */
    @Override
    public void onClick(View v) {
        info.onOwnerUserAgreement();
    }
}
