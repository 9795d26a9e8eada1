/*
 * Frame that stores no cells: each column object computes its value from the row key and reports
 * its own class, and setValueAt discards the value without firing an event.
 */
package com.daltevex.molap.dataframe.rowmajor;

public class AccessorRowMajorDataFrame<R, C extends RowMajorDataFrame.Column<R, V>, V> extends AbstractRowMajorDataFrame<R, C, V> {
    public AccessorRowMajorDataFrame(C[] columns) {
        super(columns);
    }

    @Override
    public Class getColumnClass(C columnId) {
        return columnId.getType();
    }

    @Override
    public V getValueAt(R row, C column) {
        return column.getValue(row);
    }

    @Override
    public void setValueAt(R row, C column, V value) {
    }
}
