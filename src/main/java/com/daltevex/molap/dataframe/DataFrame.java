/*
 * Declares read access to a keyed table. Row and column indexes give the keys and their addresses,
 * and values and per-row or per-column classes are read by key. join builds a new frame from
 * foreign keys.
 */
package com.daltevex.molap.dataframe;

import com.daltevex.molap.index.UniqueIndex;
import com.daltevex.molap.series.Series;

/**
 * A table of values addressed by row and column keys, with a type per row and per column.
 */
public interface DataFrame<R, C, V> {
    UniqueIndex<R> getRowIndex();

    UniqueIndex<C> getColumnIndex();

    Class getRowClass(R rowKey);

    Class getColumnClass(C columnKey);

    V getValueAt(R rowKey, C columnKey);

    /**
     * The row's cells keyed by column.
     */
    Series<C, ?> getRow(R rowKey);

    /**
     * A frame with one row per key of foreignRowKeys, holding the selected columns of the row
     * that key maps to.
     */
    DataFrame join(Series foreignRowKeys, C[] selectedColumnIds);
}
