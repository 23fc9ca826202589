/*
 * Lists the kinds of tariff item, each with a numeric id and a message key, and maps ids back to
 * constants through an array indexed by id that is filled once when the enum loads.
 * SYNTHETIC_OPTION has id -1 and an empty key, so it stays out of that index and cannot be looked
 * up by id.
 */
package com.aldera.lib.tariff;

import java.io.Serializable;
import java.util.NoSuchElementException;

/** Типы элементов тарифа */
public enum ItemType implements Serializable {

    BASECOST_STATIC(1, "check.item.min_amount"),
    INCLUDED_DISTANCE(2, "check.item.included_distance"),
    INCLUDED_TIME(3, "check.item.included_time"),
    TRAVEL_DISTANCE_UNIT_COST(4, "check.item.per_unit.distance"),
    TRAVEL_TIME_UNIT_COST(5, "check.item.per_unit.time"),
    TRAVEL_IDLE_UNIT_COST(6, "check.item.per_unit.await"),
    ROUNDING_DISTANCE(7, "check.item.round_unit.distance"),
    ROUNDING_TIME(8, "check.item.round_unit.time"),
    ROUNDING_AMOUNT(9, "check.item.round_unit.price"),
    CORRECTION_BY_DISPATCHER(10, "check.item.correction"),
    TYPE_SWITCH_THRESHOLD(11, "check.item.time_to_km_switch_speed_treshold"),
    BASECOST_DYNAMIC(12, "check.item.per_unit.distance_before_seat"),
    DISCOUNT(13, "check.item.discount"),
    BONUS(14, "check.item.bonus"),
    TYPE_OF_INCLUSION(15, "check.item.included_type"),
    ADD_ADDRESS_COST(16, "check.item.cost_of_additional_address"),
    CORRECTION_BY_DRIVER(17, "check.item.correction_by_driver"),
    TRANSFER_FINAL(18, "check.item.transfer.final"),
    TRANSFER_THROUGH(19, "check.item.transfer.through"),
    FIXED_COST(20, "check.item.fix_cost"),
    IDLE_BEFORE_SEAT_COST(21, "check.item.idle_before_seat"),
    MODIFIER(22, "check.item.modifier"),
    AMOUNT_THRESHOLD(23, "tariff.item.type.amount_threshold"),

    SYNTHETIC_OPTION(-1, "");


    /**
     * Slot i holds the constant whose id is i; slot 0 and any unused slot stay null.
     */
    private static final ItemType[] idIndex;

    static {
        final ItemType[] values = values();
        // Sized to the number of constants plus one, so ids up to that count fit; a constant with
        // a larger id would make class loading fail with an index error.
        idIndex = new ItemType[values.length + 1];
        for (ItemType type : values) {
            if (type.id > 0) {
                idIndex[type.id] = type;
            }
        }
    }

    public final int id;

    public final String name;

    private ItemType(int id, String name) {
        this.id = id;
        this.name = name;
    }

    /**
     * Retrieves an ItemType with its id, but only if the id is known.
     *
     * @param id an integer between 1 and 23
     * @throws NoSuchElementException when id is known to not be an ItemType id
     */
    public static ItemType valueOf(int id) {
        // The upper bound is written out as 23 and must match the highest id; since ids 1 to 23
        // are all present, every accepted id maps to a constant.
        if (id <= 0 || id > 23) throw new NoSuchElementException();
        return idIndex[id];
    }

    @Override
    public String toString() {
        // Shows only the id; the name field is left out.
        return "ItemType{" +
                "id=" + id +
                '}';
    }
}
