/*
 * Request-side car data, separate from the reply-side CarInfo in the common package. Gson writes
 * its public fields under the listed keys, and the year travels as text.
 */
package ru.aldera.hivetaxidriverapp.ui.registration.request;

import com.google.gson.annotations.SerializedName;

/**
 * The car part of the registration body: dictionary ids, the production year and the plate with its country and mask.
 */
public class CarInfo {
    @SerializedName("brandId")
    public int brandId;
    @SerializedName("modelId")
    public int modelId;
    @SerializedName("colorId")
    public int colorId;
    @SerializedName("bodyTypeId")
    public int bodyTypeId;
    @SerializedName("year")
    public String year;
    @SerializedName("regNum")
    public String regNum;
    @SerializedName("regNumCountry")
    public long regNumCountry;
    @SerializedName("regNumMask")
    public String regNumMask;

    /**
     * The arguments follow field order. The four ids are all int, so swapping two of them, such as
     * modelId and colorId, still compiles but sends the wrong ids.
     */
    public CarInfo(int brandId, int modelId, int colorId, int bodyTypeId, String year, String regNum, long regNumCountry, String regNumMask) {
        this.brandId = brandId;
        this.modelId = modelId;
        this.colorId = colorId;
        this.bodyTypeId = bodyTypeId;
        this.year = year;
        this.regNum = regNum;
        this.regNumCountry = regNumCountry;
        this.regNumMask = regNumMask;
    }
}
