/*
 * Forwards a click on the alarm close button to ActivityAlarmAlertStatus.onAlarmClose, which
 * finishes that screen.
 */
package ru.aldera.hivetaxidriverapp.ui.window;

import android.view.View;

final class AlarmCloseListener implements View.OnClickListener {
    final ActivityAlarmAlertStatus target;

    AlarmCloseListener(ActivityAlarmAlertStatus target) {
        this.target = target;
    }

    @Override
    public void onClick(View p0)
    {
        target.onAlarmClose();
    }
}
