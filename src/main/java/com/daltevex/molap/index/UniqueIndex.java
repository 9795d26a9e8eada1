/*
 * Contract for two-way lookup between keys and their integer addresses.
 */
package com.daltevex.molap.index;

/**
 * Distinct keys at addresses 0 to size() - 1. Iterating gives the keys in address order.
 */
public interface UniqueIndex<K> extends Iterable<K> {
    int size();

    K getKey(int address);

    /**
     * Returns -1 for a key the index does not hold.
     */
    int getAddress(K key);
}
