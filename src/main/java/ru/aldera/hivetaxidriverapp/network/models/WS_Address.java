/*
 * Turns a geocoded address received as JSON into display strings for the driver. Small getters
 * pair each place level's name with its short name. Combiners join city with settlement and area
 * with city area, and wrap the second group in parentheses. getStreetHomeString adds house and
 * porch details parsed from the nested point's JSON. getString, getStringAdressSearsh and
 * getInfoWithCityname choose between the free-text info, street plus house, alias or extName, and
 * prefix the place names where the method does that. The level getters overwrite null short-name
 * fields with empty strings, so reading an address changes it.
 */
package ru.aldera.hivetaxidriverapp.network.models;

import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.annotations.SerializedName;
import com.hivetaxi.driver.kaptanist.R;

import java.util.ArrayList;

import ru.aldera.hivetaxidriverapp.App;

public class WS_Address {

    /**
     * Address object level codes; no method in this class reads them.
     */
    public static final int ADDRESS_OBJECT_TYPE_UNDEFINED = 0;
    public static final int ADDRESS_OBJECT_TYPE_REGION = 1;
    public static final int ADDRESS_OBJECT_TYPE_AOKRUG = 2;
    public static final int ADDRESS_OBJECT_TYPE_AREA = 3;
    public static final int ADDRESS_OBJECT_TYPE_CITY = 4;
    public static final int ADDRESS_OBJECT_TYPE_CITY_AREA = 5;
    public static final int ADDRESS_OBJECT_TYPE_SETTLEMENT = 6;
    public static final int ADDRESS_OBJECT_TYPE_STREET = 7;

    @SerializedName("areaName")
    public String areaName;

    @SerializedName("areaShortName")
    public String areaShortName;

    @SerializedName("cityName")
    public String cityName;

    @SerializedName("settlementName")
    public String settlementName;

    @SerializedName("settlementShortName")
    public String settlementShortName;

    @SerializedName("streetName")
    public String streetName;

    // Полное имя района города
    public String cityAreaName;
    // Краткое имя района города
    public String cityAreaShortName;
    // Полное/краткое название округа
    public String aokrugName;
    public String aokrugShortName;
    // Полное/краткое название региона
    public String regionName;
    public String regionShortName;
    public String cityShortName;

    @SerializedName("shortName")
    public String shortName;

    @SerializedName("name")
    public String name;

    @SerializedName("id")
    public Long id;
    public Long typeId;

    @SerializedName("info")
    public String info;

    @SerializedName("point")
    public WS_AddressPoint point;

    /**
     * Short name goes first, then streetName, or name only when streetName is absent. shortName
     * "ul." with streetName "Lenina" gives "ul. Lenina". A short name alone leaves a trailing
     * space. All three null gives "".
     */
    public String getStreetString() {
        String s = "";

        if (shortName != null || name != null || streetName != null) {
            if (shortName != null) s += shortName + " ";
            if (name != null && streetName == null) s += name;
            if (streetName != null) s += streetName;
        }
        return s;
    }

    /**
     * A null short name is stored back as "", so the result can start with a space: name "X" with
     * no short name gives " X". Returns null without a settlement name.
     */
    public String getSettlementString() {
        if (settlementShortName == null) settlementShortName = "";
        return settlementName != null ? settlementShortName + " " + settlementName : null;
    }

    /**
     * Unlike the other level getters, the area name comes before its short name.
     */
    public String getAreaString() {
        if (areaShortName == null) areaShortName = "";
        return areaName != null ? areaName + " " + areaShortName : null;
    }

    public String getCityString() {
        if (cityShortName == null) cityShortName = "";
        return cityName != null ? cityShortName + " " + cityName : null;
    }

    public String getCityAreaString() {
        if (cityAreaShortName == null) cityAreaShortName = "";
        return cityAreaName != null ? cityAreaShortName + " " + cityAreaName : null;
    }

    // Город и населённый пункт через запятую; null, если нет ни того, ни другого
    public String getCitySettlementString() {
        String settlement = getSettlementString();
        String city = getCityString();

        // Debug log of the settlement part.
        Log.d("err_null", "s=" + settlement);

        if (settlement != null && city != null) {
            return city + ", " + settlement;
        } else if (settlement == null) {
            return city != null ? city : null;
        } else {
            return settlement;
        }
    }

    // Округ и район города через запятую; null, если нет ни того, ни другого
    public String getAreaCityArea() {
        String area = getAreaString();
        String cityArea = getCityAreaString();

        if (area != null && cityArea != null) {
            return area + ", " + cityArea;
        } else if (area == null) {
            return cityArea != null ? cityArea : null;
        } else {
            return area;
        }
    }

    /**
     * Builds "city, settlement (area, city area)". It drops either group when that group is null
     * and returns null when both are. Callers test the result for a closing parenthesis to decide
     * whether the next part needs a space or a comma.
     */
    public String getCitySettAreaCityArea() {
        String cSettles = getCitySettlementString();
        String cAreas = getAreaCityArea();

        Log.d("err_null", "city=" + cSettles);
        Log.d("err_null", "area=" + cAreas);

        if (cSettles != null && cAreas != null) {
            return cSettles + " (" + cAreas + ")";
        } else if (cSettles == null) {
            return cAreas != null ? "(" + cAreas + ")" : null;
        } else {
            return cSettles;
        }
    }

    /**
     * Alias and extName come from the nested point and are null when there is no point.
     */
    public String getAlias() {
        return point == null ? null : point.alias;
    }

    public String getExtName() {
        return point == null ? null : point.extName;
    }

    /**
     * True only when a point exists and its raw name JSON is non-null. The house-name parse itself
     * is not checked.
     */
    public boolean isName() {
        return point != null ? point.name != null : false;
    }

    /**
     * Returns null when there is no street text, so house details never appear alone. Parts are
     * joined with ", ": the street, then the house name, then porch and flat as separate entries
     * when showPorchAndFlat is set.
     */
    public String getStreetHomeString(boolean showPorchAndFlat) {
        ArrayList<String> request = new ArrayList<>();

        String streetHome = getStreetString();

        if (streetHome == null || "".equals(streetHome))
            return null;

        request.add(streetHome);
        if (point != null) {
            WS_AddressPoint$HouseName houseName = point.getHouseName();
            if (houseName != null) {
                // viewHouse and house are concatenated with no separator. Housing, building and
                // letter get their localized prefixes from the app's string resources.
                String name = "";

                if (houseName.viewHouse != null)
                    name += houseName.viewHouse;
                if (houseName.house != null)
                    name += houseName.house;
                if (houseName.housing != null)
                    name += App.instance.getString(R.string.address_housing) + houseName.housing;
                if (houseName.building != null)
                    name += App.instance.getString(R.string.address_building) + houseName.building;
                if (houseName.lit != null)
                    name += App.instance.getString(R.string.address_lit) + houseName.lit;
                // Skips the house entry when every part was null, which avoids an empty element
                // between commas.
                if (!name.isEmpty())
                    request.add(name);
            }

            WS_AddressPoint$Info houseInfo = point.getInfo();
            if (houseInfo != null) {
                if (showPorchAndFlat) {
                    if (houseInfo.porch != null)
                        request.add(App.instance.getString(R.string.address_porch)
                                + houseInfo.porch);
                    if (houseInfo.flat != null)
                        request.add(App.instance.getString(R.string.address_flat)
                                + houseInfo.flat);
                }
            }
        }
        return TextUtils.join(", ", request);
    }

    /**
     * Search-list text with no city prefix unless info is set. Non-empty info goes through
     * getInfoWithCityname. Otherwise the order is street and house without porch or flat plus the
     * alias in parentheses, then the alias alone, then extName, then "".
     */
    public String getStringAdressSearsh() {
        String infoWithCityname = null;

        if (info != null && !info.isEmpty()) {
            infoWithCityname = getInfoWithCityname();
        } else {
            infoWithCityname = getStreetHomeString(false);
            if (infoWithCityname != null) {
                if (point != null && point.alias != null)
                    infoWithCityname = infoWithCityname + " (" + point.alias + ")";
            } else if (getAlias() != null) {
                infoWithCityname = getAlias();
            } else if (getExtName() != null) {
                infoWithCityname = getExtName();
            } else {
                infoWithCityname = "";
            }
        }

        return infoWithCityname;
    }

    // Полный адрес: город/нп (округ, район), улица и дом, затем псевдоним в скобках
    public String getString(boolean showPorchAndFlat) {
        String infoWithCityname = null;

        String cities = getCitySettlementString();
        String region = getCitySettAreaCityArea();
        if (info != null && !info.isEmpty()) {
            infoWithCityname = getInfoWithCityname();
        } else {
            String streetHome = getStreetHomeString(showPorchAndFlat);
            if (cities != null) {
                if (streetHome != null) {
                    // The separator is a space after a parenthesized region and a comma otherwise.
                    // "Moscow (Central)" plus street gives "Moscow (Central) Tverskaya 5", while
                    // "Moscow" gives "Moscow, Tverskaya 5".
                    infoWithCityname = region + (region.endsWith(")") || "".equals(streetHome) ? " " : ", ") + streetHome;
                    if (point != null && point.alias != null)
                        infoWithCityname += " (" + point.alias + ")";
                } else {
                    if (point != null && point.alias != null)
                        infoWithCityname = region + (region.endsWith(")") || "".equals(point.alias) ? " " : ", ") + point.alias;
                    else
                        infoWithCityname = region;
                }
            } else {
                if (streetHome != null) {
                    infoWithCityname = point != null && point.alias != null
                            ? streetHome + " (" + point.alias + ")" : streetHome;
                } else {
                    // No city and no street: extName replaces the alias when both exist. The area
                    // group is then appended, so with neither name the result begins with " (".
                    infoWithCityname = "";
                    if (getAlias() != null)
                        infoWithCityname = getAlias();
                    if (getExtName() != null)
                        infoWithCityname = getExtName();

                    String cityAreas = getAreaCityArea();
                    if (cityAreas != null)
                        infoWithCityname += " (" + cityAreas + ")";
                }
            }
        }

        return infoWithCityname;
    }

    /**
     * Prefixes the raw info with the place string, using the same space-or-comma rule as
     * getString. Returns info unchanged when there is no city or settlement.
     */
    public String getInfoWithCityname() {
        String infoWithCityname;
        String cities = getCitySettlementString();
        String regioncity = getCitySettAreaCityArea();
        if (cities == null)
            infoWithCityname = info;
        else {
            infoWithCityname = regioncity + (regioncity.endsWith(")") ? " " : ", ") + info;
        }

        return infoWithCityname;
    }

    public int getAddressType() {
        return 1;
    }

    /**
     * Builds an address for a map pin: the given text becomes the alias and the coordinates are
     * stored longitude first.
     */
    public WS_Address(LatLng pin, String address) {
        point = new WS_AddressPoint();
        point.alias = address;
        point.point = new WS_AddressPoint.GjPoint(pin.longitude, pin.latitude);
    }

    public WS_Address() {
    }
}
