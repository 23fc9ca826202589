package ru.aldera.hivetaxidriverapp.network;

import java.util.ArrayList;

import ru.aldera.hivetaxidriverapp.model.RadarSettings;
import ru.aldera.hivetaxidriverapp.util.DriverOptions;
import ru.aldera.hivetaxidriverapp.AppServices;

/**
 * Sends the auto-offer radius, which may be null, to the server.
 */
public class WSAutoOfferSetMaxRadius extends WSMessage {

    public static void request() {
        AppServices.getWsClient().sendRequest(new WSAutoOfferSetMaxRadius$Request(getValue()));
    }

    // radius in meters of the auto-start template, or null when auto mode is off
    private static Integer getValue(){
        Integer value = null;
        RadarSettings otherSettings = AppServices.getDriverData().prefs.loadSettings();

        // Also null when the chosen template has the radius filter off.
        if(otherSettings.autoMode) {

            DriverOptions autoStartOption = findAutoStartTemplate(otherSettings);
            if(autoStartOption.radiusEnabled) {
                // Converts the radius to meters and truncates, e.g. 2.5 gives 2500.
                value = (int) (autoStartOption.radiusKm * 1000);
            }
        }

        return value;
    }


    // returns the last auto-start template; if none is marked, marks and returns the first one
    private static DriverOptions findAutoStartTemplate(RadarSettings settings){

        DriverOptions DefaultOption = null;
        ArrayList<DriverOptions> options = settings.templates;

        for (DriverOptions template: options) {

            if(template.autoStart){
                DefaultOption = template;
            }

        }

        if(DefaultOption == null){
            DefaultOption = options.get(0);
            // Changes the stored template itself, not a copy.
            DefaultOption.autoStart = true;
        }

        return DefaultOption;
    }

    @Override
    public void handle() {
        super.handle();
    }
}
