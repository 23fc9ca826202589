package ru.aldera.hivetaxidriverapp.util;

import com.google.gson.annotations.SerializedName;

/**
 * Keys a2 to a7 fix the JSON names apart from the field names. active has no annotation, so its
 * key is "active".
 */
public class DriverOptions {
    public boolean active = true;
    @SerializedName("a2")
    public int intervalSeconds = 0;
    @SerializedName("a3")
    public float scale = 0;
    @SerializedName("a4")
    public boolean vibrate = false;
    @SerializedName("a5")
    public boolean sound = false;
    @SerializedName("a6")
    public String label = "";
    @SerializedName("a7")
    public boolean autoStart = false;

    /**
     * active comes last here, unlike the field order.
     */
    public DriverOptions(
            int intervalSeconds, float scale, boolean vibrate, boolean sound, String label, boolean autoStart, boolean active
    ) {
        this.intervalSeconds = intervalSeconds;
        this.scale = scale;
        this.vibrate = vibrate;
        this.sound = sound;
        this.label = label;
        this.autoStart = autoStart;
        this.active = active;
    }

}
