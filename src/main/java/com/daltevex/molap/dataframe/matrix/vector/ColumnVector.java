/*
 * Presents one fixed column of a matrix as a vector keyed by row keys, passing size,
 * position-to-key lookup, availability and values straight to the matrix, so it reflects the
 * matrix's current contents.
 */
package com.daltevex.molap.dataframe.matrix.vector;

import com.daltevex.molap.dataframe.matrix.Matrix;

public class ColumnVector<R, C> implements Vector<R> {

    private final Matrix<R, C> matrix;
    private final C column;

    public ColumnVector(Matrix<R, C> matrix, C column) {
        this.matrix = matrix;
        this.column = column;
    }

    @Override
    public int size() {
        return matrix.getRowCount();
    }

    @Override
    public R getKey(int index) {
        return matrix.getRowKey(index);
    }

    @Override
    public boolean isAvailable(R key) {
        return matrix.isAvailable(key, column);
    }

    @Override
    public double getDouble(R key) {
        return matrix.getDouble(key, column);
    }
}
