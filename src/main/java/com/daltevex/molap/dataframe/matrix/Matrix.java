/*
 * Declares a keyed table of doubles. Indexes map keys to addresses, counts and key-by-address
 * lookups support loops, and cells are read by key with an availability check.
 */
package com.daltevex.molap.dataframe.matrix;

import com.daltevex.molap.index.UniqueIndex;

/**
 * A table of doubles addressed by row and column keys.
 */
public interface Matrix<R, C> {
    UniqueIndex<R> getRowIndex();

    UniqueIndex<C> getColumnIndex();

    int getRowCount();

    int getColumnCount();

    R getRowKey(int address);

    C getColumnKey(int address);

    int getColumnAddress(C column);

    /**
     * False for a cell that holds no value.
     */
    boolean isAvailable(R row, C column);

    double getDouble(R row, C column);
}
