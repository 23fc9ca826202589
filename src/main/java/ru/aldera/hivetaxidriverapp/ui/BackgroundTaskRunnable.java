package ru.aldera.hivetaxidriverapp.ui;

import ru.aldera.hivetaxidriverapp.AppServices;

/**
 * Deletes the driver's profile from the phone: the credentials and session values and the driver
 * settings. The app then starts again from its start screen.
 */
class BackgroundTaskRunnable implements Runnable {
    final FSettingsDrivers settings;

    BackgroundTaskRunnable(FSettingsDrivers settings) {
        this.settings = settings;
    }

    @Override
    public void run() {
        AppServices.getConfig().clearSession();
        AppServices.getSettings().clear2();
        final ActivityWork activity = settings.getWorkActivity();
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    activity.restartApp();
                }
            });
        }
    }
}
