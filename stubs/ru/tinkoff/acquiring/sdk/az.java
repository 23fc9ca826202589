// Stand-in for the acquiring SDK's money amount (called as az); only the card form takes one.
package ru.tinkoff.acquiring.sdk;

public final class az {
    private az() {
    }

    /** An amount in roubles. */
    public static az a(long rubles) {
        return new az();
    }
}
