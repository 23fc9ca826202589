/*
 * Click listener that closes the FFakeGPS dialog through dialogClose on any click.
 */
package ru.aldera.hivetaxidriverapp.ui;

import android.view.View;

final class FakeGpsClickListener implements View.OnClickListener {
    final FFakeGPS gps;

    FakeGpsClickListener(FFakeGPS gps) {
        this.gps = gps;
    }

    @Override
    public void onClick(View v) {
        gps.dialogClose();
    }
}
