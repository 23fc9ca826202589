/*
 * Radar filter settings, serialized by Gson under the short keys a1 and a2. The template with
 * autoStart set decides the radius and the minimum cost.
 */
package ru.aldera.hivetaxidriverapp.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import ru.aldera.hivetaxidriverapp.util.DriverOptions;

public class RadarSettings {
    @SerializedName("a1")
    public ArrayList<DriverOptions> templates = new ArrayList<>();
    @SerializedName("a2")
    public boolean autoMode = false;

    public RadarSettings(ArrayList<DriverOptions> templates, boolean autoMode) {
        this.templates = templates;
        this.autoMode = autoMode;
    }

    /**
     * Returns the first template with autoStart, or else the first one. An empty list throws
     * IndexOutOfBoundsException.
     */
    public DriverOptions getActiveTemplate() {
        for (DriverOptions item : templates) {
            if (item.autoStart) {
                return item;
            }
        }
        return templates.get(0);
    }

    public float getRadiusMeters() {
        DriverOptions template = getActiveTemplate();
        // Without the radius filter the radius is a fixed 10000 m. Otherwise 2.5 km gives 2500 m.
        return template.radiusEnabled ? template.radiusKm * 1000.0F : 10000F;
    }

    /**
     * With the cost filter off the threshold is 0, otherwise it is the template's minCost.
     */
    public int getThreshold() {
        DriverOptions template = getActiveTemplate();
        return template.costEnabled ? template.minCost : 0;
    }
}
