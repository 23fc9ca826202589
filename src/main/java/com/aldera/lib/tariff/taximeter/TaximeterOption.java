package com.aldera.lib.tariff.taximeter;

import com.aldera.lib.tariff.Value;

/**
 * A tariff option: its cost is its value applied to the fare after travel.
 */
final class TaximeterOption {

    private final long id;

    private final String name;

    private final Value value;

    TaximeterOption(long id, String name, Value value) {
        this.id = id;
        this.name = name;
        this.value = value;
    }

    String getName() {
        return name;
    }

    Value getValue() {
        return value;
    }
}
