package com.aldera.lib.tariff;

/** Типы тарифов */
public enum TariffType {

    /** Price estimated in advance by the check */
    ESTIMATION(1),
    TAXIMETER(2),
    /** Taximeter, but never less than the estimated check */
    TAXIMETER_AT_LEAST_ESTIMATION(3),

    /** Any id not known here; it is priced by taximeter */
    UNKNOWN(0);

    public final int id;

    private TariffType(int id) {
        this.id = id;
    }

    /**
     * Never throws and never returns null: an unknown id gives UNKNOWN.
     */
    public static TariffType valueOf(int id) {
        for (TariffType type : values()) {
            if (type.id == id) {
                return type;
            }
        }
        return UNKNOWN;
    }
}
