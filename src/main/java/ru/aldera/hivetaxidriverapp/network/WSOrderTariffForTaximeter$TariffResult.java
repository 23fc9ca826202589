package ru.aldera.hivetaxidriverapp.network;

import com.google.gson.annotations.SerializedName;

import ru.aldera.hivetaxidriverapp.network.models.WS_TariffDTO;

/**
 * The order's tariff and the optional contractor tariff for the taximeter.
 */
public class WSOrderTariffForTaximeter$TariffResult {
    @SerializedName("ordinary")
    public WS_TariffDTO ordinary;

    @SerializedName("contractor")
    public WS_TariffDTO contractor;

    @SerializedName("displayContractor")
    public Boolean displayContractor;
}
