/*
 * Presents one fixed row of a matrix as a vector keyed by column keys, passing size,
 * position-to-key lookup, availability and values straight to the matrix, so it reflects the
 * matrix's current contents.
 */
package com.daltevex.molap.dataframe.matrix.vector;

import com.daltevex.molap.dataframe.matrix.Matrix;

public class RowVector<R, C> implements Vector<C> {

    private final Matrix<R, C> matrix;
    private final R row;

    public RowVector(Matrix<R, C> matrix, R row) {
        this.matrix = matrix;
        this.row = row;
    }


    @Override
    public int size() {
        return matrix.getColumnCount();
    }

    @Override
    public C getKey(int index) {
        return matrix.getColumnKey(index);
    }

    @Override
    public boolean isAvailable(C key) {
        return matrix.isAvailable(row, key);
    }

    @Override
    public double getDouble(C key) {
        return matrix.getDouble(row, key);
    }
}
