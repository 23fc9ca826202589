/*
 * A single stateless instance returns each argument unchanged, null included.
 */
package com.aldera.lib.tariff.functional;

final class Functions$IdentityFunction implements Function<Object, Object> {

    static final Functions$IdentityFunction instance = new Functions$IdentityFunction();

    /**
     * Private, so only the shared instance exists.
     */
    private Functions$IdentityFunction() {}

    @Override
    public Object apply(Object value) {
        return value;
    }
}
