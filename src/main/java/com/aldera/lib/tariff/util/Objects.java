package com.aldera.lib.tariff.util;

public final class Objects {

    /**
     * Disable instantiation of this class.
     */
    private Objects() {}

    /**
     * Returns value as is, or throws NullPointerException with the given message when it is null.
     */
    public static <T> T requireNotNull(T value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
        return value;
    }
}
