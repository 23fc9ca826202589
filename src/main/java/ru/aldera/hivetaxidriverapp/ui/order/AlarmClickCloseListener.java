/*
 * Click listener that forwards every click on its view to onCloseButtonClicked of the FAlarm it
 * was built with.
 */
package ru.aldera.hivetaxidriverapp.ui.order;

import android.view.View;

final class AlarmClickCloseListener implements View.OnClickListener {

    final FAlarm alarm;

    AlarmClickCloseListener(FAlarm alarm) {
        this.alarm = alarm;
    }

    @Override
    public void onClick(View v) {
        alarm.onCloseButtonClicked();
    }
}
