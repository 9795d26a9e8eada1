/*
 * Derives counts, key lookups and column addresses from the two UniqueIndex objects a subclass
 * returns, and derives availability from the cell value itself.
 */
package com.daltevex.molap.dataframe.matrix;

/**
 * Counts, keys and addresses come from the two indexes. A NaN cell is not available. Subclasses
 * give getDouble, getRowIndex and getColumnIndex.
 */
public abstract class AbstractMatrix<R, C> implements Matrix<R, C> {
    @Override
    public int getRowCount() {
        return this.getRowIndex().size();
    }

    @Override
    public int getColumnCount() {
        return this.getColumnIndex().size();
    }

    @Override
    public R getRowKey(int address) {
        return this.getRowIndex().getKey(address);
    }

    @Override
    public C getColumnKey(int address) {
        return this.getColumnIndex().getKey(address);
    }

    @Override
    public int getColumnAddress(C column) {
        return this.getColumnIndex().getAddress(column);
    }

    @Override
    public boolean isAvailable(R row, C column) {
        // NaN never equals itself, so isNaN is used rather than a comparison; a cell holding 0 or
        // infinity still counts as available.
        return !Double.isNaN(this.getDouble(row, column));
    }
}
