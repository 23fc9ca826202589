/*
 * Builds the order-view parameters: a page limit of 30, the view name, and a filter holding a
 * radius and a minimum order cost. Both filter values come from the saved radar settings only when
 * auto mode is on and the static WSSetOrdersViewApply.typeOrder is TYPE_CURRENT. Otherwise the
 * radius is null and the cost is 0.
 */
package ru.aldera.hivetaxidriverapp.network;

import com.google.gson.annotations.SerializedName;

import ru.aldera.hivetaxidriverapp.AppServices;
import ru.aldera.hivetaxidriverapp.model.RadarSettings;

class WSSetOrdersViewApply$Request$OrdersViewApply extends WSRequest$Params {
    @SerializedName("limit")
    int limit = 30;

    @SerializedName("filter")
    WSSetOrdersViewApply$Request$OrdersViewApply$Filter filter;

    @SerializedName("name")
    String name;

    /**
     * The filter reads the static typeOrder, not the type argument, so
     * WSSetOrdersViewApply.request must set typeOrder before it builds this object.
     */
    public WSSetOrdersViewApply$Request$OrdersViewApply(String type) {
        this.filter = new WSSetOrdersViewApply$Request$OrdersViewApply$Filter(getRadius(), getMinOrderCost());
        this.name = type;
    }

    private Integer getRadius() {
        RadarSettings radarSettings = AppServices.getDriverData().prefs.loadSettings();
        if (radarSettings.autoMode && WSSetOrdersViewApply.typeOrder.equals(WSSetOrdersViewApply.TYPE_CURRENT)) {
            return (int) radarSettings.getRadiusMeters();
        } else {
            return null;
        }
    }

    /**
     * Returns 0 rather than null when no threshold applies, unlike getRadius; the settings are
     * loaded again here, separately from getRadius.
     */
    private int getMinOrderCost() {
        RadarSettings radarSettings = AppServices.getDriverData().prefs.loadSettings();
        if (radarSettings.autoMode && WSSetOrdersViewApply.typeOrder.equals(WSSetOrdersViewApply.TYPE_CURRENT)) {
            return radarSettings.getThreshold();
        } else {
            return 0;
        }
    }
}
