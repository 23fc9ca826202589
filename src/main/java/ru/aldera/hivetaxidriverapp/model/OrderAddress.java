/*
 * Holds one stop of an order's route: the text to show, an optional custom name, and a
 * WS_AddressPoint that supplies coordinates, type name and porch, flat and comment details.
 * OrderStore builds these from server route items and sets the point and custom name. Callers read
 * display text, a detail line and a LatLng from it.
 */
package ru.aldera.hivetaxidriverapp.model;

import com.google.android.gms.maps.model.LatLng;
import com.hivetaxi.driver.kaptanist.R;

import ru.aldera.hivetaxidriverapp.AppServices;
import ru.aldera.hivetaxidriverapp.network.models.WS_AddressPoint;
import ru.aldera.hivetaxidriverapp.network.models.WS_AddressPoint$Info;

public class OrderAddress {
    private String addressText;
    private int addressType;
    public Long typeId;
    private String customName;
    private WS_AddressPoint point;
    private float distance;
    private int sortIndex = 0;
    public String text;

    public OrderAddress(String addressText, int addressType) {
        setAddressText(addressText);
        setAddressType(addressType);
    }

    public OrderAddress(String addressText, int addressType, WS_AddressPoint.GjPoint point) {
        setAddressText(addressText);
        setAddressType(addressType);
        setPoint(point);
    }

    /**
     * Wraps the raw GjPoint in a new WS_AddressPoint, while the public setPoint stores a given
     * WS_AddressPoint as it is.
     */
    private void setPoint(WS_AddressPoint.GjPoint point) {
        this.point = new WS_AddressPoint(point);
    }

    /**
     * The custom name wins over the address text, and with neither a fixed placeholder is
     * returned.
     */
    public String getDisplayText() {
        return customName != null ? getCustomName() : addressText != null ? getAddressText() : "<WrongAddressInfo>";
    }

    public String getAddressText() {
        return addressText;
    }

    private void setAddressText(String addressText) {
        this.addressText = addressText;
    }

    private void setAddressType(int addressType) {
        this.addressType = addressType;
    }

    public void setDistance(float distance) {
        this.distance = distance;
    }

    public WS_AddressPoint getPoint() {
        return this.point;

    }

    public void setPoint(WS_AddressPoint addressPoint) {
        this.point = addressPoint;
    }

    public String getCustomName() {
        return customName;
    }

    public void setCustomName(String customName) {
        this.customName = customName;
    }

    /**
     * Joins porch, flat and comment, each followed by ", ", then drops the final two characters.
     * For example, porch "2" and comment "gate" give the porch label followed by "2, gate".
     * Returns null when the point or its info is missing, or when all three parts are null.
     */
    public String getInfoText() {
        if (point != null && point.getInfo() != null) {
            WS_AddressPoint$Info info = point.getInfo();
            String p = "";
            String porch = info.porch;
            String flat = info.flat;
            String comment = info.comment;
            if (porch != null) {
                p = AppServices.getContext().getString(R.string.address_porch) + porch + ", ";
            }
            if (flat != null) {
                p += AppServices.getContext().getString(R.string.address_flat) + flat + ", ";
            }
            if (comment != null) {
                p += comment + ", ";
            }
            return p.equals("") ? null : p.substring(0, p.length() - 2);
        }
        return null;
    }

    public String getTypeName() {
        return point == null ? null : point.typeName;
    }

    public LatLng getLatLng() {
        WS_AddressPoint addrPoint = getPoint();
        // Coordinates are read longitude first, so [30.3, 59.9] gives LatLng(59.9, 30.3).
        if (addrPoint == null || addrPoint.point == null || addrPoint.point.coordinates == null || addrPoint.point.coordinates.length == 0) {
            return null;
        }

        float[] coords = addrPoint.point.coordinates;
        return new LatLng(coords[1], coords[0]);
    }

    /**
     * Defaults to 0 until setSortIndex is called.
     */
    public int getSortIndex() {
        return sortIndex;
    }

    public void setSortIndex(int n) {
        sortIndex = n;
    }
}
