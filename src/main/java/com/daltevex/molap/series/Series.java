/*
 * Declares a keyed sequence, read by position-to-key lookup and then key-to-value lookup.
 */
package com.daltevex.molap.series;

/**
 * Values by key, with the keys ordered by position.
 */
public interface Series<K, V> {
    int size();

    /**
     * Maps a position from 0 to size() - 1 to a key. Values are then read by key.
     */
    K getKey(int index);

    V getValue(K key);
}
