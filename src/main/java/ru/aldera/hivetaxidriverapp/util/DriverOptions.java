/*
 * Holds a driver's order filter settings: a minimum cost, a radius in km, an enable switch for
 * each, a label, auto start and an active switch. Gson maps every field except active to a short
 * JSON name (a2 to a7), while active keeps its own name as its key.
 */
package ru.aldera.hivetaxidriverapp.util;

import com.google.gson.annotations.SerializedName;

public class DriverOptions {
    public boolean active = true;
    @SerializedName("a2")
    public int minCost = 0;
    @SerializedName("a3")
    public float radiusKm = 0;
    @SerializedName("a4")
    public boolean costEnabled = false;
    @SerializedName("a5")
    public boolean radiusEnabled = false;
    @SerializedName("a6")
    public String label = "";
    @SerializedName("a7")
    public boolean autoStart = false;

    /**
     * Assigns every field, so the initialisers above only apply to instances made without this
     * constructor, for example by Gson.
     */
    public DriverOptions(
            int minCost, float radiusKm, boolean costEnabled, boolean radiusEnabled, String label, boolean autoStart, boolean active
    ) {
        this.minCost = minCost;
        this.radiusKm = radiusKm;
        this.costEnabled = costEnabled;
        this.radiusEnabled = radiusEnabled;
        this.label = label;
        this.autoStart = autoStart;
        this.active = active;
    }

}
