/*
 * Carries one change from a mutable frame to its listeners. The fields are set once in the
 * constructor and only read afterwards. The iterables are stored as given, so their contents are
 * whatever the sender passed.
 */
package com.daltevex.molap.dataframe;

/**
 * The rows and columns a change touched. Null columns mean whole rows; structureChanged means the
 * set of columns changed.
 */
public class DataFrameEvent<R, C> {
    private final Iterable<R> rows;
    private final Iterable<C> columns;
    private final boolean structureChanged;

    public DataFrameEvent(Iterable<R> rows, Iterable<C> columns, boolean structureChanged) {
        this.rows = rows;
        this.columns = columns;
        this.structureChanged = structureChanged;
    }

    public Iterable<R> getRows() {
        return this.rows;
    }

    public Iterable<C> getColumns() {
        return this.columns;
    }

    public boolean isStructureChanged() {
        return this.structureChanged;
    }
}
