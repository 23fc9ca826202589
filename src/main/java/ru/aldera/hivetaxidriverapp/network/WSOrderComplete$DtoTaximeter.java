package ru.aldera.hivetaxidriverapp.network;

import com.aldera.lib.tariff.TrackInput;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Taximeter track inputs of the ordinary ride and, when there is one, of the contractor ride.
 */
public class WSOrderComplete$DtoTaximeter {
    @SerializedName("ordinary")
    public List<TrackInput> ordinary;

    @SerializedName("contractor")
    public List<TrackInput> contractor;
}
