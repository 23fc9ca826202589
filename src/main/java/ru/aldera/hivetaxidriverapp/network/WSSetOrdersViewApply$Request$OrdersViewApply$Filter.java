package ru.aldera.hivetaxidriverapp.network;

import com.google.gson.annotations.SerializedName;

/**
 * Order view filter. A null radius is left out of the JSON.
 */
class WSSetOrdersViewApply$Request$OrdersViewApply$Filter {
    @SerializedName("radius")
    Integer radius;

    @SerializedName("minCost")
    int minCost;

    WSSetOrdersViewApply$Request$OrdersViewApply$Filter(Integer radius, int minCost) {
        this.radius = radius;
        this.minCost = minCost;
    }
}
