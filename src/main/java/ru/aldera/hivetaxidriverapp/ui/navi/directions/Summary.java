/*
 * Gson model holding only the summary text from the JSON key text.
 */
package ru.aldera.hivetaxidriverapp.ui.navi.directions;

import com.google.gson.annotations.SerializedName;

public class Summary {

    @SerializedName("text")
    public String text;
}
