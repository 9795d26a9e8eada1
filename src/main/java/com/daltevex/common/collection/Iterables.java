/*
 * Exposes a varargs array as an Iterable through a static helper.
 */
package com.daltevex.common.collection;

import java.util.Arrays;

/**
 * Small helpers for building Iterables.
 */
public final class Iterables {
    private Iterables() {
    }

    /**
     * The given items, in order.
     */
    @SafeVarargs
    public static <T> Iterable<T> forArray(T... items) {
        // The list is a view backed by the array, not a copy.
        return Arrays.asList(items);
    }
}
