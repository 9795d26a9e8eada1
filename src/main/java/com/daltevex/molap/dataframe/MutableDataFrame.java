/*
 * Adds cell writes and listener registration to the read-only frame contract; implementations
 * report each change as a DataFrameEvent.
 */
package com.daltevex.molap.dataframe;

/**
 * A frame whose cells can be written, and which tells its listeners of each change.
 */
public interface MutableDataFrame<R, C, V> extends DataFrame<R, C, V> {
    void setValueAt(R rowKey, C columnKey, V value);

    void addDataFrameListener(DataFrameListener<R, C> listener);

    void removeDataFrameListener(DataFrameListener<R, C> listener);
}
