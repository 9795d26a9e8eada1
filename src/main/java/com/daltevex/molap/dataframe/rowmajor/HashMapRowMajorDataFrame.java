/*
 * Stores cells in a map from row key to a per-row map from column key to value, and keeps each
 * column's class from the specs passed at construction. A row's map is created on its first
 * setValueAt, separately from the row list kept by the base class, and a missing row or cell reads
 * as null.
 */
package com.daltevex.molap.dataframe.rowmajor;

import com.daltevex.molap.dataframe.DataFrameEvent;
import com.daltevex.molap.index.DefaultUniqueIndex;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HashMapRowMajorDataFrame<R, C, V> extends AbstractRowMajorDataFrame<R, C, V> {
    private Map<C, Class> columnClasses = new HashMap();
    private Map<R, Map<C, V>> valuesByRow = new HashMap();

    public HashMapRowMajorDataFrame(HashMapRowMajorDataFrame.Column<C>... columnSpecs) {
        // The base constructor builds an empty column index, which is replaced below once the spec
        // ids are collected.
        super();
        List<C> columnIds = new ArrayList();

        for (HashMapRowMajorDataFrame.Column<C> columnSpec : columnSpecs) {
            columnIds.add(columnSpec.getId());
            this.columnClasses.put(columnSpec.getId(), columnSpec.getType());
        }

        this.columnIndex = new DefaultUniqueIndex(columnIds);
    }

    @Override
    public Class getColumnClass(C columnId) {
        return this.columnClasses.get(columnId);
    }

    @Override
    public V getValueAt(R row, C column) {
        Map<C, V> valuesByColumn = valuesByRow.get(row);
        if(valuesByColumn != null) {
            return valuesByColumn.get(column);
        } else {
            return null;
        }
    }

    @Override
    public void setValueAt(R row, C column, V value) {

        Map<C, V> valuesByColumn = valuesByRow.get(row);

        if(valuesByColumn == null) {
            valuesByColumn = new HashMap<C,V>();
            valuesByRow.put(row, valuesByColumn);
        }

        // Compares references, so an equal but distinct object is still stored and announced,
        // while storing null into an empty cell does nothing and fires no event.
        if (value != valuesByColumn.get(column)) {
            valuesByColumn.put(column, value);
            this.notifyDataFrameChanged(new DataFrameEvent(Collections.singletonList(row), Collections.singletonList(column), false));
        }
    }

    public static class Column<C> {
        private C id;
        private Class type;

        public Column(C id, Class type) {
            this.id = id;
            this.type = type;
        }

        public C getId() {
            return this.id;
        }

        public Class getType() {
            return this.type;
        }
    }
}
