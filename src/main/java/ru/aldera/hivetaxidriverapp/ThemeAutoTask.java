/*
 * Runs on EmptyService's executor for each seconds tick and posts BusInitThemeAuto on every
 * fifteenth count, but only when automatic screen mode is on and credentials are stored.
 */
package ru.aldera.hivetaxidriverapp;

import ru.aldera.hivetaxidriverapp.bus.BusInitThemeAuto;
import ru.aldera.hivetaxidriverapp.util.DriverSettings;

class ThemeAutoTask implements Runnable {
    final EmptyService service;

    ThemeAutoTask(EmptyService service){
        this.service = service;
    }

    @Override
    public void run() {
        DriverSettings settings = AppServices.getSettings();
        // updateCount values 15 and 30 pass the modulo check, while 16 does not.
        if (service.updateCount % 15 == 0 && settings.isAutoScreen() && AppServices.getConfig().hasCredentials()) {
            App.instance.getBus().post(new BusInitThemeAuto());
        }
    }
}
