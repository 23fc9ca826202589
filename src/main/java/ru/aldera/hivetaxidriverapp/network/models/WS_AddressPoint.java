/*
 * Gson model of an address point: a stable name, alias, extName, category type and GeoJSON
 * coordinates. The name and info fields themselves hold JSON strings. Those strings are parsed
 * into house-number parts and porch/flat details each time the getters run, and WS_Address uses
 * them to build street and house text.
 */
package ru.aldera.hivetaxidriverapp.network.models;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.hivetaxi.driver.kaptanist.R;

import ru.aldera.hivetaxidriverapp.util.CategoryIcons;

public class WS_AddressPoint {

    @SerializedName("id")
    public Long id;

    @SerializedName("name")
    public String name;

    @SerializedName("alias")
    public String alias;

    @SerializedName("extName")
    public String extName;

    @SerializedName("point")
    public GjPoint point;

    @SerializedName("aliasTypeId")
    public Integer aliasTypeId;

    @SerializedName("typeName")
    public String typeName;

    @SerializedName("info")
    public String info;

    public WS_AddressPoint(GjPoint point) {
        this.point = point;
    }

    public WS_AddressPoint() {
    }

    /**
     * Picks the drawable for the alias category from CategoryIcons. A missing type id or an id
     * with no entry both fall back to the settlement icon.
     */
    public int getResourseIconAddr() {
        if (aliasTypeId != null) {
            return CategoryIcons.iconResIds.get(aliasTypeId, R.drawable.quick_ic_21_settlement);
        } else
            return R.drawable.quick_ic_21_settlement;
    }

    // Поле name содержит JSON с частями номера дома
    public WS_AddressPoint$HouseName getHouseName() {
        WS_AddressPoint$HouseName houseName = null;
        try {
            // A parse failure is swallowed and yields null, so callers must null-check. A fresh
            // Gson instance is created on every call.
            houseName = new Gson().fromJson(name, WS_AddressPoint$HouseName.class);
        } catch (Exception ex) {
        }
        return houseName;
    }

    // Поле info содержит JSON с подъездом и квартирой
    public WS_AddressPoint$Info getInfo() {
        WS_AddressPoint$Info info = null;
        try {
            info = new Gson().fromJson(this.info, WS_AddressPoint$Info.class);
        } catch (Exception ex) {
        }
        return info;
    }

    /**
     * A GeoJSON point: coordinates are [longitude, latitude].
     */
    public static class GjPoint {
        @SerializedName("coordinates")
        public float[] coordinates;

        /**
         * Coordinates are narrowed to float, so precision drops to roughly seven significant
         * digits.
         */
        public GjPoint(double lon, double lat) {
            coordinates = new float[]{(float) lon, (float) lat};
        }
    }
}
