/*
 * Contract for a mutable frame whose rows are kept in an explicit order that callers edit by key
 * or by position, and whose rows can be filtered with query predicates built from a builder.
 */
package com.daltevex.molap.dataframe.rowmajor;

import com.daltevex.molap.dataframe.MutableDataFrame;

import java.util.List;

public interface RowMajorDataFrame<R, C, V> extends MutableDataFrame<R, C, V> {
    void addRow(R rowKey);

    void replaceRow(R oldRowKey, R newRowKey);

    void addRow(int index, R rowKey);

    void addBeforeRow(R insertionPoint, R rowKey);

    void addAfterRow(R insertionPoint, R rowKey);

    void remove(R rowKey);

    List<R> retrieve(RowMajorDataFrame.Query<R, C, V> query);

    RowMajorDataFrame.QueryBuilder<R, C, V> getQueryBuilder();

    /**
     * A column that computes its value from a row key, as AccessorRowMajorDataFrame uses it.
     */
    public interface Column<R, V> {
        Class getType();

        V getValue(R rowKey);
    }

    /**
     * Factory for single-condition queries and for combining two existing queries.
     */
    public interface QueryBuilder<R, C, V> {
        Query<R, C, V> equal(C column, V value);

        Query<R, C, V> smallerThan(C column, V value);

        Query<R, C, V> smallerThanOrEqualTo(C column, V value);

        Query<R, C, V> greaterThan(C column, V value);

        Query<R, C, V> greaterThanOrEqualTo(C column, V value);

        Query<R, C, V> overlap(C startColumn, C endColumn, V startValue, V endValue);

        Query<R, C, V> and(Query<R, C, V> q1, Query<R, C, V> q2);

        Query<R, C, V> or(Query<R, C, V> q1, Query<R, C, V> q2);
    }

    /**
     * A row predicate whose builder-style methods return further queries; and and or combine it
     * with another query.
     */
    public interface Query<R, C, V> {
        boolean matches(R rowKey);

        Query<R, C, V> equal(C column, V value);

        Query<R, C, V> smallerThan(C column, V value);

        Query<R, C, V> smallerThanOrEqualTo(C column, V value);

        Query<R, C, V> greaterThan(C column, V value);

        Query<R, C, V> greaterThanOrEqualTo(C column, V value);

        Query<R, C, V> and(Query<R, C, V> query);

        Query<R, C, V> or(Query<R, C, V> query);
    }
}
