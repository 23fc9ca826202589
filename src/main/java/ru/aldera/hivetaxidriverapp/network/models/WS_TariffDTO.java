/*
 * Holds one tariff as received from the server and answers pricing questions about it for a given
 * geolocation. Each lookup goes findTarifParam, then findConditionItems, then findDTO. If a
 * condition's props.id matches the geolocation, that condition's items are searched; otherwise the
 * tariff's own items are. The first item with a matching typeId wins. Float getters turn a missing
 * item into 0 or a caller default, and BigDecimal getters turn it into null; getMainGeolocationId
 * computes its answer once and caches it for every later caller.
 */
package ru.aldera.hivetaxidriverapp.network.models;

import com.google.gson.annotations.SerializedName;
import com.aldera.lib.tariff.ItemType;
import com.aldera.lib.tariff.TariffType;
import com.aldera.lib.tariff.mobile.ITariff;
import com.aldera.lib.tariff.mobile.ITariffCondition;
import com.aldera.lib.tariff.mobile.ITariffItem;
import com.aldera.lib.tariff.mobile.ITariffOption;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ru.aldera.hivetaxidriverapp.network.models.geometry.WS_GeometryConditions;

public class WS_TariffDTO implements ITariff {

    @SerializedName("id")
    public long id;
    @SerializedName("geolocationId")
    public long geolocationId;
    @SerializedName("typeId")
    public int typeId;
    @SuppressWarnings("unused")
    @SerializedName("isContr")
    public boolean isContr = false;
    @SerializedName("calcTypeId")
    public int calcTypeId;
    @SuppressWarnings("unused")
    @SerializedName("calcTypeName")
    public String calcTypeName;
    @SerializedName("transferTypeId")
    public Integer transferTypeId;

    // параметры тарификации

    public static final int TYPE_COST_DIST = 4;
    public static final int TYPE_COST_TIME = 5;

    public static final int CALC_TYPE_DIST = 1;
    public static final int CALC_TYPE_TIME = 2;
    public static final int CALC_TRANSFER = 2;
    public static final int CALC_TYPE_DIFF = 3;
    public static final int CALC_TYPE_SUMM = 4;
    public static final int ITEM_COST_THERESHOLD = 23;

    @SerializedName("options")
    public WS_TariffOptionDTO[] options;

    @SerializedName("conditions")
    public WS_GeometryConditions[] conditions;

    @SerializedName("items")
    public WS_TariffItemDTO[] items;

    private transient Long mainGeolocationId;

    /**
     * Linear scan returning the first item whose typeId equals DTOid, so a later duplicate of the
     * same type is never seen; a null array or no match gives null.
     */
    public WS_TariffItemDTO findDTO(int DTOid, WS_TariffItemDTO[] values) {
        if (values != null)
            for(WS_TariffItemDTO item: values) {
                if (item.typeId == DTOid) {
                    return item;
                }
            }
        return null;
    }

    /**
     * Only a non-null items array of the matching condition replaces the tariff's items, so a
     * matching condition with null items also falls back. There is no merge: once a condition's
     * items are chosen, a type absent from them is not looked up in the base items.
     */
    WS_TariffItemDTO findTarifParam(int DTOid, long geolocationId) {
        WS_TariffItemDTO[] item = null;
        if (conditions != null) {
            item = findConditionItems(geolocationId);
        }

        return findDTO(DTOid, (item != null) ? item : items);
    }

    /**
     * Matches on props.id, so every condition must carry props; the first condition with the id
     * wins.
     */
    public WS_TariffItemDTO[] findConditionItems(long id) {
        if (conditions != null) {
            for (WS_GeometryConditions pot : conditions) {
                if (pot.props.id == id) return pot.items;
            }
        }

        return null;
    }

    public WS_GeometryConditions findCondition(long id) {
        if (conditions != null) {
            for (WS_GeometryConditions pot : conditions) {
                if (pot.props.id == id) return pot;
            }
        }

        return null;
    }

    /**
     * Example: with base items holding typeId 4 with fixed 30 and no conditions, getSimpleParam(4,
     * 7) returns 30; with no item of that type it returns 0, the same as a configured zero.
     */
    public float getSimpleParam(int DTOid, long geolocationId) {
        WS_TariffItemDTO item = findTarifParam(DTOid, geolocationId);
        return (item != null) ? item.getFixed() : 0f;
    }

    /**
     * new BigDecimal(float) widens to double and keeps the exact binary value, so a fixed of 0.1
     * comes back as 0.100000001490116119384765625 rather than 0.1.
     */
    public BigDecimal getSimpleParamBD(int DTOid, long geolocationId) {
        WS_TariffItemDTO item = findTarifParam(DTOid, geolocationId);
        return (item != null) ? new BigDecimal(item.getFixed()) : null;
    }

    public float getSimpleParam(int DTOid, long geolocationId, float defValue) {
        WS_TariffItemDTO item = findTarifParam(DTOid, geolocationId);
        return (item != null) ? item.getFixed() : defValue;
    }

    public float getMinimalka(long geolocationId) {
        return getSimpleParam(ItemType.BASECOST_STATIC.id, geolocationId);
    }

    public int getMinimalkaType(long geolocationId) {
        return 0;
    }

    public float getAddedPointCost(long geolocationId) {
        return getSimpleParam(ItemType.ADD_ADDRESS_COST.id, geolocationId);
    }

    /**
     * Passing -1 as the geolocation takes these global settings from a condition with props.id -1
     * if one exists, else from the tariff's own items; the cast truncates, so 59.9 becomes 59.
     */
    public int getSpeedLimit() {
        return (int) getSimpleParam(ItemType.TYPE_SWITCH_THRESHOLD.id, -1);
    }

    public float getRoundCost() {
        return getSimpleParam(ItemType.ROUNDING_AMOUNT.id, -1);
    }

    public float getRoundTime() {
        return getSimpleParam(ItemType.ROUNDING_TIME.id, -1);
    }

    public float getRoundDist() {
        return getSimpleParam(ItemType.ROUNDING_DISTANCE.id, -1);
    }

    /**
     * The presence of a matching condition decides, so its calcTypeId replaces the tariff's even
     * when it is 0.
     */
    public int getCalcType(long geolocationID) {
        WS_GeometryConditions condition = findCondition(geolocationID);
        if (condition != null)
            return condition.calcTypeId;
        return calcTypeId;
    }

    public WS_TariffItemDTO getCostDist(long geolocationId) {
        return findTarifParam(TYPE_COST_DIST, geolocationId);
    }

    public WS_TariffItemDTO getCostTime(long geolocationId) {
        return findTarifParam(TYPE_COST_TIME, geolocationId);
    }

    /**
     * Returns -1 rather than 0 when the item is absent, so an absent inclusion differs from an
     * included amount of 0.
     */
    public float getIncludedDist(long geolocationId) {
        return getSimpleParam(ItemType.INCLUDED_DISTANCE.id, geolocationId, -1);
    }

    public float getIncludedTime(long geolocationId) {
        return getSimpleParam(ItemType.INCLUDED_TIME.id, geolocationId, -1);
    }

    public BigDecimal getIncludedDistBD(long geolocationId) {
        return getSimpleParamBD(ItemType.INCLUDED_DISTANCE.id, geolocationId);
    }

    public BigDecimal getIncludedTimeBD(long geolocationId) {
        return getSimpleParamBD(ItemType.INCLUDED_TIME.id, geolocationId);
    }

    public float getCostIdle(long geolocationId) {
        return getSimpleParam(ItemType.TRAVEL_IDLE_UNIT_COST.id, geolocationId);
    }

    public float getCostCall(long geolocationId) {
        return getSimpleParam(12, geolocationId);
    }

    @Override
    public TariffType getTypeId() {
        return TariffType.valueOf(typeId);
    }

    @Override
    public int getCalcTypeId() {
        return calcTypeId;
    }

    @Override
    public int getTransferType() {
        // A tariff that leaves the transfer type out has none, so it is not priced by transfer.
        return transferTypeId == null ? 0 : transferTypeId;
    }

    /**
     * Double-checked lazy initialization under the instance lock. The condition with the highest
     * props.priority wins, and the strict comparison keeps the earlier one on a tie: priorities 1
     * (id 10), 5 (id 20), 5 (id 30) give 20. An empty conditions array gives 0. The field is
     * transient, so Gson leaves it null after parsing until the first call.
     */
    @Override
    public long getMainGeolocationId() {
        if (mainGeolocationId == null) {
            synchronized (this) {
                if (mainGeolocationId == null) {
                    long maxPriorId = 0;
                    int prior = Integer.MIN_VALUE;
                    for (WS_GeometryConditions conds: conditions) {
                        if (conds.props.priority > prior) {
                            prior = conds.props.priority;
                            maxPriorId = conds.props.id;
                        }
                    }
                    mainGeolocationId = maxPriorId;
                }
            }
        }
        return mainGeolocationId;
    }

    /**
     * Each call builds a new mutable list from the array; changing the list leaves the array
     * alone, but its elements are the same objects.
     */
    @Override
    public List<ITariffOption> getOptions() {
        List<ITariffOption> result = new ArrayList<>();
        Collections.addAll(result, options);
        return result;
    }

    @Override
    public List<ITariffCondition> getConditions() {
        List<ITariffCondition> result = new ArrayList<>();
        Collections.addAll(result, conditions);
        return result;
    }

    @Override
    public List<ITariffItem> getItems() {
        List<ITariffItem> result = new ArrayList<>();
        Collections.addAll(result, items);
        return result;
    }
}
