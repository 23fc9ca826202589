package ru.aldera.hivetaxidriverapp.network.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A car of the driver's department, with its options.
 */
public class WS_Car {
    @SerializedName("id")
    public long id;

    @SerializedName("brandName")
    public String brandName;

    @SerializedName("modelName")
    public String modelName;

    @SerializedName("regnum")
    public String regnum;

    @SerializedName("optionList")
    public List<WS_CarOption> optionList;

    /**
     * Number of options switched on; 0 without an option list.
     */
    public int getCountCheckedOptions() {
        int count = 0;
        if (optionList != null) {
            for (WS_CarOption option : optionList) {
                if (option.checked) count++;
            }
        }
        return count;
    }
}
