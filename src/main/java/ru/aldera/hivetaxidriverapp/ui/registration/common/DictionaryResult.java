package ru.aldera.hivetaxidriverapp.ui.registration.common;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import ru.aldera.hivetaxidriverapp.network.rest.HRError;

/**
 * Reply of the car dictionaries: brands, models, colours and body types.
 */
public class DictionaryResult {
    @SerializedName("error")
    public HRError error;
    @SerializedName("items")
    public List<RegListItem> items;
}
