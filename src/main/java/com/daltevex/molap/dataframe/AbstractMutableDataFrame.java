/*
 * Supplies the listener list shared by mutable frames, plus row helpers derived from getRowIndex,
 * and leaves storage to subclasses. A subclass calls notifyDataFrameChanged after each change, and
 * every registered listener is told in the order it was added.
 */
package com.daltevex.molap.dataframe;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the listeners and hands each change to them. Rows come from the row index.
 */
public abstract class AbstractMutableDataFrame<R, C, V> implements MutableDataFrame<R, C, V> {
    private final List<DataFrameListener<R, C>> listeners = new ArrayList<>();

    @Override
    public void addDataFrameListener(DataFrameListener<R, C> listener) {
        // Adding the same listener twice makes it notified twice; remove drops one occurrence.
        this.listeners.add(listener);
    }

    @Override
    public void removeDataFrameListener(DataFrameListener<R, C> listener) {
        this.listeners.remove(listener);
    }

    protected void notifyDataFrameChanged(DataFrameEvent<R, C> event) {
        for (DataFrameListener<R, C> listener : this.listeners) {
            listener.dataFrameChanged(event);
        }
    }

    /**
     * The row keys in order.
     */
    public Iterable<R> rows() {
        // The index is itself the Iterable, so iteration follows address order.
        return this.getRowIndex();
    }

    /**
     * The row's address in the row index, -1 for a key that is not a row.
     */
    public int getRowAddress(R row) {
        return this.getRowIndex().getAddress(row);
    }
}
