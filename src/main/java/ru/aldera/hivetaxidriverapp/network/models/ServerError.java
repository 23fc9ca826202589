/*
 * Error record holding a millisecond timestamp, a numeric code and a message, either deserialized
 * by Gson or built through the constructor.
 */
package ru.aldera.hivetaxidriverapp.network.models;

import com.google.gson.annotations.SerializedName;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class ServerError {

    @SerializedName("time")
    public Long time;

    @SerializedName("code")
    public int code;

    @SerializedName("message")
    public String message;

    public ServerError(Long time, int code, String message) {
        this.time = time;
        this.code = code;
        this.message = message;
    }

    /**
     * Formats the epoch-millisecond time as hour:minute day.month.year, using the device's default
     * time zone and English locale.
     */
    public String getTime() {
        DateFormat format = new SimpleDateFormat("HH:mm dd.MM.yyyy", Locale.ENGLISH);
        return format.format(time);
    }
}
