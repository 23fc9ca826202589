/*
 * Loads and saves RadarSettings as one Gson JSON string in private SharedPreferences, with three
 * built-in templates as the fallback. loadSettings parses the stored string. It uses the defaults
 * instead when nothing is stored or the parsed template list is null or empty, so a loaded object
 * holds at least one template for getActiveTemplate.
 */
package ru.aldera.hivetaxidriverapp.model;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.hivetaxi.driver.kaptanist.R;

import java.util.ArrayList;

import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.AppServices;
import ru.aldera.hivetaxidriverapp.util.DriverOptions;

public class RadarSettingsStore {
    private SharedPreferences preferences;

    public RadarSettingsStore() {
        preferences = AppServices.getContext().getSharedPreferences("preferences_drivers", Context.MODE_PRIVATE);
    }

    public RadarSettings loadSettings() {
        String settings = preferences.getString("RadarModelSettings", null);
        RadarSettings result;
        if (settings == null) {
            result = createDefaultSettings();
        } else {
            result = new Gson().fromJson(settings, RadarSettings.class);
            if (result.templates == null || result.templates.size() == 0) {
                result = createDefaultSettings();
            }
        }
        return result;
    }

    public void saveSettings(RadarSettings modelSettings) {
        // apply() writes to disk in the background, while reads from this SharedPreferences see
        // the new value at once.
        preferences.edit().putString("RadarModelSettings", new Gson().toJson(modelSettings)).apply();
    }

    private RadarSettings createDefaultSettings() {
        ArrayList<DriverOptions> templates = new ArrayList<>();
        // The defaults are saved right away, so the next load reads them back instead of building
        // them again.
        templates.add(new DriverOptions(0, 0.5F, false, true, App.instance.getString(R.string.radar_template_name) + " №1", true, true));
        templates.add(new DriverOptions(250, 2.5F, true, false, App.instance.getString(R.string.radar_template_name) + " №2", false, true));
        templates.add(new DriverOptions(300, 1.0F, true, true, App.instance.getString(R.string.radar_template_name) + " №3", false, true));
        RadarSettings settings = new RadarSettings(templates, false);
        saveSettings(settings);
        return settings;
    }
}
