package ru.aldera.hivetaxidriverapp.ui;

import ru.aldera.hivetaxidriverapp.AppServices;

class RecreateRunnable implements Runnable {
    final ActivityWork activity;

    RecreateRunnable(ActivityWork activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Never recreates while an order is in progress, even when the automatic theme has just
        // switched between day and night.
        if (!activity.hasOrderInProgress() && AppServices.getSettings().updateAutoTheme()) {
            activity.recreate();
        }
    }
}
