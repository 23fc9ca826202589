/*
 * Reply of an order reestimate, where Gson fills checkInfo from the "checkInfo" key and leaves it
 * null when the key is absent.
 */
package ru.aldera.hivetaxidriverapp.network;

import com.google.gson.annotations.SerializedName;

import ru.aldera.hivetaxidriverapp.network.models.WS_TariffCheck;

public class WSReestimateOrder$Result {
    @SerializedName("checkInfo")
    public WS_TariffCheck checkInfo;
}
