/*
 * Holds the keys in a list for address-to-key lookup and in a HashMap for key-to-address lookup,
 * both built once in the constructor. Address order is list order, and iteration walks the list.
 */
package com.daltevex.molap.index;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Keys kept in a list, with their addresses looked up in a map.
 */
public class DefaultUniqueIndex<K> implements UniqueIndex<K> {
    private final List<K> keys;
    private final Map<K, Integer> addresses = new HashMap<>();

    @SafeVarargs
    public DefaultUniqueIndex(K... keys) {
        this(Arrays.asList(keys));
    }

    public DefaultUniqueIndex(List<K> keys) {
        this(keys, false);
    }

    /**
     * When shared, the list is used as it is, not copied, so the index is valid only until the
     * list changes.
     */
    public DefaultUniqueIndex(List<K> keys, boolean shared) {
        this.keys = shared ? keys : new ArrayList<>(keys);
        for (int i = 0; i < this.keys.size(); i++) {
            // With a duplicate key, put overwrites, so the map keeps the last address while the
            // list keeps both. For keys a, b, a, getAddress(a) gives 2 and size gives 3.
            this.addresses.put(this.keys.get(i), i);
        }
    }

    @Override
    public int size() {
        return this.keys.size();
    }

    @Override
    public K getKey(int address) {
        return this.keys.get(address);
    }

    @Override
    public int getAddress(K key) {
        Integer address = this.addresses.get(key);
        // Unboxing null would throw, so a key that is not held becomes -1 here.
        return address == null ? -1 : address;
    }

    @Override
    public Iterator<K> iterator() {
        return this.keys.iterator();
    }
}
