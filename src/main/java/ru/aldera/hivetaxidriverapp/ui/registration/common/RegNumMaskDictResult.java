package ru.aldera.hivetaxidriverapp.ui.registration.common;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of the plate mask dictionary: the countries with their plate formats.
 */
public class RegNumMaskDictResult {
    @SerializedName("countries")
    public List<CountryItem> countries;
}
