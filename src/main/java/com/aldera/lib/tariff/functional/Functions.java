/*
 * Static helpers that build Function values: a shared identity, a composition of two functions,
 * and a view of a Map as a lookup that returns Option.
 */
package com.aldera.lib.tariff.functional;

import com.aldera.lib.tariff.util.Objects;

import java.util.Map;

public final class Functions {

    /**
     * Disable instantiation of this class.
     */
    private Functions() {}

    public static <V> Function<V, V> identity() {
        // A single shared instance serves every type argument through an unchecked cast.
        return (Function<V, V>) Functions$IdentityFunction.instance;
    }

    public static <A, B, C> Function<A, C> andThen(final Function<A, B> f1, final Function<B, C> f2) {
        return new Functions$AndThenFunctionFunction<A, B, C>(f1, f2);
    }

    public static <A, B> Function<A, Option<B>> wrapMapAsFunction(Map<A, B> map) {
        final Map<A, B> notNullMap = Objects.requireNotNull(map, "Consider map to be not null");
        return new Function<A, Option<B>>() {

            public Option<B> apply(A value) {
                // A missing key and a key mapped to null both give an empty Option through
                // Option.create.
                return Option.create(notNullMap.get(value));
            }
        };
    }
}
