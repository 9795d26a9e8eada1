/*
 * Base for data frames that keep row keys in an ordered list and leave cell storage to subclasses
 * through getValueAt and setValueAt. Each row mutation edits the list, clears the cached row index
 * and fires a DataFrameEvent naming the affected rows; getRowIndex rebuilds the index on the next
 * read. Queries are inner-class predicates made by the shared builder or chained from an existing
 * query, and retrieve keeps the rows whose matches returns true. join copies selected columns into
 * a new HashMapRowMajorDataFrame whose rows come from a series.
 */
package com.daltevex.molap.dataframe.rowmajor;

import com.daltevex.common.collection.Iterables;
import com.daltevex.molap.dataframe.AbstractMutableDataFrame;
import com.daltevex.molap.dataframe.DataFrame;
import com.daltevex.molap.dataframe.DataFrameEvent;
import com.daltevex.molap.index.DefaultUniqueIndex;
import com.daltevex.molap.index.UniqueIndex;
import com.daltevex.molap.series.Series;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public abstract class AbstractRowMajorDataFrame<R, C, V> extends AbstractMutableDataFrame<R, C, V>
        implements RowMajorDataFrame<R, C, V> {
    /**
     * Protected so a subclass can assign it after construction, as HashMapRowMajorDataFrame does
     * after calling the no-argument constructor.
     */
    protected UniqueIndex<C> columnIndex;
    /**
     * Cached index over rowList; null means it is stale and must be rebuilt by getRowIndex.
     */
    private DefaultUniqueIndex rowIndex;
    /**
     * List order defines each row's address.
     */
    private List<R> rowList = new ArrayList<>();
    /**
     * One builder per frame, returned by every getQueryBuilder call.
     */
    private AbstractRowMajorDataFrame.DefaultQueryBuilder queryBuilder = this.new DefaultQueryBuilder();

    public AbstractRowMajorDataFrame(C... columns) {
        this.columnIndex = new DefaultUniqueIndex(columns);
    }

    @Override
    public Class getRowClass(R rowKey) {
        // Every row reports Object, whatever its key.
        return Object.class;
    }

    @Override
    public UniqueIndex<R> getRowIndex() {
        // Rebuilt from rowList only after a mutation has cleared it, so several inserts in a row
        // cost one rebuild on the next read.
        if (this.rowIndex == null) {
            this.rowIndex = new DefaultUniqueIndex<>(this.rowList, true);
        }

        return this.rowIndex;
    }

    @Override
    public UniqueIndex<C> getColumnIndex() {
        return this.columnIndex;
    }

    @Override
    public void addRow(R row) {
        // The duplicate check runs only when assertions are enabled.
        assert (!this.rowList.contains(row));

        this.rowList.add(row);
        // Addresses may have shifted, so the cached index is dropped.
        this.rowIndex = null;

        this.notifyDataFrameChanged(new DataFrameEvent<R, C>(Collections.singletonList(row), null, false));
    }

    @Override
    public void replaceRow(R oldRow, R newRow) {
        // The old key's address is resolved through getRowIndex, which first rebuilds a stale
        // index, and the new key takes that position; the event names both keys.
        this.rowList.set(this.getRowIndex().getAddress(oldRow), newRow);
        this.rowIndex = null;

        this.notifyDataFrameChanged(new DataFrameEvent<R, C>(Iterables.forArray(oldRow, newRow), null, false));
    }

    @Override
    public void addRow(int index, R row) {
        // Later rows shift one position up.
        this.rowList.add(index, row);
        this.rowIndex = null;

        this.notifyDataFrameChanged(new DataFrameEvent<R, C>(Collections.singletonList(row), null, false));
    }

    @Override
    public void addBeforeRow(R insertionPoint, R row) {
        // With rows [a, b, c], inserting x before b gives [a, x, b, c]; inserting after b, below,
        // gives [a, b, x, c].
        this.rowList.add(this.getRowAddress(insertionPoint), row);
        this.rowIndex = null;

        this.notifyDataFrameChanged(new DataFrameEvent<R, C>(Collections.singletonList(row), null, false));
    }

    @Override
    public void addAfterRow(R insertionPoint, R row) {
        this.rowList.add(this.getRowAddress(insertionPoint) + 1, row);
        this.rowIndex = null;

        this.notifyDataFrameChanged(new DataFrameEvent<R, C>(Collections.singletonList(row), null, false));
    }

    @Override
    public void remove(R row) {
        // The row is removed by its current address.
        this.rowList.remove(this.getRowAddress(row));
        this.rowIndex = null;

        this.notifyDataFrameChanged(new DataFrameEvent<R, C>(Collections.singletonList(row), null, false));
    }

    @Override
    public List<R> retrieve(Query<R, C, V> query) {
        // A linear scan over all rows, so results keep row order.
        List<R> result = new ArrayList();
        for (R row : this.rows()) {
            if (query.matches(row)) {
                result.add(row);
            }
        }

        return result;
    }

    @Override
    public QueryBuilder<R, C, V> getQueryBuilder() {
        return this.queryBuilder;
    }

    @Override
    public DataFrame join(Series foreignRowKeys, C[] selectedColumnIds) {
        // Result columns take their classes from this frame.
        HashMapRowMajorDataFrame.Column<C>[] specs = new HashMapRowMajorDataFrame.Column[selectedColumnIds.length];
        for (int i = 0; i < specs.length; i++) {
            specs[i] = new HashMapRowMajorDataFrame.Column<>(selectedColumnIds[i], this.getColumnClass(selectedColumnIds[i]));
        }
        HashMapRowMajorDataFrame result = new HashMapRowMajorDataFrame(specs);

        // The series key becomes the result's row key, and the series value at that key, cast to
        // R, names the row of this frame to copy from: key o1 with value c7 gives result row o1
        // holding this frame's cells of row c7.
        for (int i = 0; i < foreignRowKeys.size(); i++) {
            Object key = foreignRowKeys.getKey(i);
            result.addRow(key);
            for (C column : selectedColumnIds) {
                result.setValueAt(key, column, this.getValueAt((R) foreignRowKeys.getValue(key), column));
            }
        }

        return result;
    }

    @Override
    public Series<C, ?> getRow(R rowKey) {
        // A new view on each call; no values are copied.
        return this.new RowSeries(rowKey);
    }

    /**
     * Live view of one row. Its keys are the column keys, and every value is read through
     * getValueAt.
     */
    public class RowSeries implements Series<C, V> {
        private final R row;

        public RowSeries(R row) {
            this.row = row;
        }

        @Override
        public int size() {
            return getColumnIndex().size();
        }

        @Override
        public C getKey(int index) {
            return getColumnIndex().getKey(index);
        }

        @Override
        public V getValue(C key) {
            return getValueAt(this.row, key);
        }
    }

    /**
     * The private constructor lets only the enclosing frame create it.
     */
    public class DefaultQueryBuilder implements QueryBuilder<R, C, V> {
        private DefaultQueryBuilder() {
        }

        @Override
        public Query<R, C, V> equal(C column, V value) {
            return new Equal(column, value);
        }

        @Override
        public Query<R, C, V> smallerThan(C column, V value) {
            return new SmallerThan(column, value, false);
        }

        @Override
        public Query<R, C, V> smallerThanOrEqualTo(C column, V value) {
            return new SmallerThan(column, value, true);
        }

        @Override
        public Query<R, C, V> greaterThan(C column, V value) {
            return new GreaterThan(column, value, false);
        }

        @Override
        public Query<R, C, V> greaterThanOrEqualTo(C column, V value) {
            return new GreaterThan(column, value, true);
        }

        @Override
        public Query<R, C, V> overlap(C startColumn, C endColumn, V startValue, V endValue) {
            // Only the builder offers overlap; chained queries do not.
            return new Overlap(startColumn, endColumn, startValue, endValue);
        }

        @Override
        public Query<R, C, V> and(Query<R, C, V> q1, Query<R, C, V> q2) {
            // Delegates to q1's chaining, so the result is an And of q1 and q2.
            return q1.and(q2);
        }

        @Override
        public Query<R, C, V> or(Query<R, C, V> q1, Query<R, C, V> q2) {
            return q1.or(q2);
        }
    }

    /**
     * Stops at the first matching query; with no queries it never matches.
     */
    public class Or extends AbstractQuery {
        private final Query<R, C, V>[] queries;

        public Or(Query<R, C, V>... queries) {
            this.queries = queries;
        }

        @Override
        public boolean matches(R row) {
            for (Query<R, C, V> query : this.queries) {
                if (query.matches(row)) {
                    return true;
                }
            }

            return false;
        }
    }

    /**
     * Stops at the first failing query; with no queries it always matches.
     */
    public class And extends AbstractQuery {
        private final Query<R, C, V>[] queries;

        public And(Query<R, C, V>... queries) {
            this.queries = queries;
        }

        @Override
        public boolean matches(R row) {
            for (Query<R, C, V> query : this.queries) {
                if (!query.matches(row)) {
                    return false;
                }
            }

            return true;
        }
    }

    public class Overlap extends AbstractQuery {
        private final C startColumn;
        private final C endColumn;
        private final V startValue;
        private final V endValue;

        public Overlap(C startColumn, C endColumn, V startValue, V endValue) {
            this.startColumn = startColumn;
            this.endColumn = endColumn;
            this.startValue = startValue;
            this.endValue = endValue;
        }

        @Override
        public boolean matches(R row) {
            // Query bounds that are null or not Comparable never match.
            if (this.startValue != null && this.startValue instanceof Comparable && this.endValue != null && this.endValue instanceof Comparable) {
                if (this.startValue instanceof Date && this.endValue instanceof Date) {
                    Date rowStartDate = (Date) getValueAt(row, this.startColumn);
                    Date rowEndDate = (Date) getValueAt(row, this.endColumn);
                    Date startDate = (Date) this.startValue;
                    Date endDate = (Date) this.endValue;
                    // Both tests are strict, so a row ending exactly where the query starts does
                    // not overlap.
                    return rowStartDate.before(endDate) && startDate.before(rowEndDate);
                } else {
                    Comparable rowStartComparable = (Comparable) getValueAt(row, this.startColumn);
                    Comparable rowEndComparable = (Comparable) getValueAt(row, this.endColumn);
                    Comparable startComparable = (Comparable) this.startValue;
                    Comparable endComparable = (Comparable) this.endValue;
                    // The same test for other comparables: row [1, 5] and query [5, 9] give 1 < 9
                    // but not 5 < 5, so no match.
                    if (rowStartComparable.compareTo(endComparable) < 0 && startComparable.compareTo(rowEndComparable) < 0) {
                        return true;
                    }

                    return false;
                }
            } else {
                return false;
            }
        }


    }

    public class GreaterThan extends AbstractQuery {
        private final C column;
        private final V value;
        private final boolean inclusive;

        public GreaterThan(C column, V value, boolean inclusive) {
            this.column = column;
            this.value = value;
            this.inclusive = inclusive;
        }

        @Override
        public boolean matches(R row) {
            // A null or non-Comparable query value never matches.
            if (this.value != null && this.value instanceof Comparable) {
                // The query value is the receiver, so the sign is reversed: value 5 against cell 7
                // gives a negative result, which matches, and an equal cell gives 0, which matches
                // only when inclusive.
                int comp = ((Comparable) this.value).compareTo(getValueAt(row, this.column));
                if (this.inclusive) {
                    return comp <= 0;
                } else {
                    return comp < 0;
                }
            } else {
                return false;
            }
        }
    }

    public class SmallerThan extends AbstractQuery {
        private final C column;
        private final V value;
        private final boolean inclusive;

        public SmallerThan(C column, V value, boolean inclusive) {
            this.column = column;
            this.value = value;
            this.inclusive = inclusive;
        }

        @Override
        public boolean matches(R row) {
            if (this.value != null && this.value instanceof Comparable) {
                // Value 5 against cell 3 gives a positive result, which matches; 0 matches only
                // when inclusive.
                int comp = ((Comparable) this.value).compareTo(getValueAt(row, this.column));
                if (this.inclusive) {
                    return comp >= 0;
                } else {
                    return comp > 0;
                }
            } else {
                return false;
            }
        }
    }

    public class Equal extends AbstractQuery {
        private final C column;
        private final V value;

        public Equal(C column, V value) {
            this.column = column;
            this.value = value;
        }

        @Override
        public boolean matches(R row) {
            // A null query value matches only null cells; otherwise equals decides.
            return this.value == null ? getValueAt(row, this.column) == null : this.value.equals(getValueAt(row, this.column));
        }
    }

    /**
     * Gives every query the chaining methods; apart from and and or, each returns a new standalone
     * query that does not include the receiver.
     */
    public abstract class AbstractQuery implements Query<R, C, V> {
        public AbstractQuery() {
        }

        @Override
        public Query<R, C, V> equal(C column, V value) {
            return new Equal(column, value);
        }

        @Override
        public Query<R, C, V> smallerThan(C column, V value) {
            return new SmallerThan(column, value, false);
        }

        @Override
        public Query<R, C, V> smallerThanOrEqualTo(C column, V value) {
            return new SmallerThan(column, value, true);
        }

        @Override
        public Query<R, C, V> greaterThan(C column, V value) {
            return new GreaterThan(column, value, false);
        }

        @Override
        public Query<R, C, V> greaterThanOrEqualTo(C column, V value) {
            return new GreaterThan(column, value, true);
        }

        @Override
        public Query<R, C, V> and(Query<R, C, V> query) {
            return new And(this, query);
        }

        @Override
        public Query<R, C, V> or(Query<R, C, V> query) {
            return new Or(this, query);
        }
    }
}
