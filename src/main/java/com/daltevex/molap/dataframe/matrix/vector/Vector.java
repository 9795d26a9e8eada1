/*
 * Keys are fetched by position; availability and values are read by key.
 */
package com.daltevex.molap.dataframe.matrix.vector;

/**
 * A vector of doubles.
 */
public interface Vector<K> {

    int size();

    K getKey(int index);

    boolean isAvailable(K key);

    double getDouble(K key);



}
