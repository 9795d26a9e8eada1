/*
 * Exercises the row-major frames through observable results: typed cells, positional row edits,
 * listener events, queries, live row series, joins and computed columns. Most tests start from
 * people(), whose rows a, b and c are aged 20, 30 and 40, with b having a null name. overlapping
 * builds a one-row frame per call for overlap queries, and CharAt supplies a column computed from
 * the row key.
 */
package com.daltevex.molap.dataframe.rowmajor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.daltevex.molap.dataframe.DataFrame;
import com.daltevex.molap.series.Series;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import org.junit.Test;

public class RowMajorDataFrameTest {
    /**
     * Built fresh on each call, so a test may edit it without affecting the others.
     */
    private static HashMapRowMajorDataFrame<String, String, Object> people() {
        HashMapRowMajorDataFrame<String, String, Object> frame = new HashMapRowMajorDataFrame<>(
                new HashMapRowMajorDataFrame.Column<>("name", String.class),
                new HashMapRowMajorDataFrame.Column<>("age", Integer.class));
        Object[][] data = {{"a", "Ann", 20}, {"b", null, 30}, {"c", "Cy", 40}};
        for (Object[] row : data) {
            frame.addRow((String) row[0]);
            frame.setValueAt((String) row[0], "name", row[1]);
            frame.setValueAt((String) row[0], "age", row[2]);
        }
        return frame;
    }

    private static List<String> rows(HashMapRowMajorDataFrame<String, String, Object> frame) {
        List<String> rows = new ArrayList<>();
        frame.rows().forEach(rows::add);
        return rows;
    }

    @Test
    public void hashMapFrameStoresTypedCellsAndEditsRowsInOrder() {
        HashMapRowMajorDataFrame<String, String, Object> frame = people();
        assertEquals(Integer.class, frame.getColumnClass("age"));
        assertEquals(1, frame.getColumnIndex().getAddress("age"));
        assertEquals(30, frame.getValueAt("b", "age"));
        assertNull(frame.getValueAt("b", "name"));

        // Trace: a, b, c becomes z, a, b, c; then z, a, b, y, c; then z, a, b, y, c, d. Replacing
        // a gives z, a2, b, y, c, d, and removing b leaves the asserted order, with c at address
        // 3.
        frame.addRow(0, "z");
        frame.addBeforeRow("c", "y");
        frame.addAfterRow("c", "d");
        frame.replaceRow("a", "a2");
        frame.remove("b");
        assertEquals(Arrays.asList("z", "a2", "y", "c", "d"), rows(frame));
        assertEquals(3, frame.getRowIndex().getAddress("c"));
        assertEquals(-1, frame.getRowAddress("b"));
    }

    @Test
    public void listenersSeeRowEditsAndChangedCells() {
        HashMapRowMajorDataFrame<String, String, Object> frame = people();
        List<String> seen = new ArrayList<>();
        // Rows and columns are printed with toString, so events for whole rows show null columns.
        frame.addDataFrameListener(event -> seen.add(event.getRows() + " " + event.getColumns()));
        frame.addRow("d");
        frame.replaceRow("d", "e");
        frame.remove("e");
        // Writing back the value already held yields no event, as the expected list shows;
        // replacing a row reports the old and new keys together.
        Integer age = (Integer) frame.getValueAt("a", "age");
        frame.setValueAt("a", "age", age);
        frame.setValueAt("a", "age", 21);
        assertEquals(Arrays.asList("[d] null", "[d, e] null", "[e] null", "[a] [age]"), seen);
    }

    @Test
    public void queriesMatchEqualOverlapAndCombinations() {
        HashMapRowMajorDataFrame<String, String, Object> frame = people();
        RowMajorDataFrame.QueryBuilder<String, String, Object> q = frame.getQueryBuilder();
        assertEquals(Arrays.asList("c"), frame.retrieve(q.equal("name", "Cy")));
        // equal with null matches b, whose name was set to null.
        assertEquals(Arrays.asList("b"), frame.retrieve(q.equal("name", null)));
        assertEquals(Arrays.asList("a", "c"), frame.retrieve(q.or(q.equal("age", 20), q.equal("age", 40))));
        assertEquals(Arrays.asList("c"), frame.retrieve(q.equal("age", 40).and(q.equal("name", "Cy"))));
        assertEquals(Collections.emptyList(), frame.retrieve(q.and(q.equal("age", 20), q.equal("name", "Cy"))));
        assertEquals(Arrays.asList("a"), frame.retrieve(q.equal("age", 20).or(q.equal("age", 99))));
        // A comparison against null matches no row, even though every age is set.
        assertEquals(Collections.emptyList(), frame.retrieve(q.greaterThan("age", null)));

        // Span 1 to 3 overlaps 2 to 5 but not 3 to 5, so spans that only touch at an end do not
        // match. A null bound matches nothing, and Dates behave as integers do.
        assertEquals(Arrays.asList("s"), overlapping(1, 3, 2, 5));
        assertEquals(Collections.emptyList(), overlapping(1, 3, 3, 5));
        assertEquals(Collections.emptyList(), overlapping(1, 3, null, 5));
        assertEquals(Arrays.asList("s"), overlapping(new Date(1), new Date(3), new Date(2), new Date(5)));
        assertEquals(Collections.emptyList(), overlapping(new Date(1), new Date(3), new Date(3), new Date(5)));
    }

    @Test
    public void greaterAndSmallerThanPickTheRowsBeyondTheValue() {
        HashMapRowMajorDataFrame<String, String, Object> frame = people();
        RowMajorDataFrame.QueryBuilder<String, String, Object> q = frame.getQueryBuilder();
        // Ages are 20, 30 and 40: only 40 exceeds 30, while 30 also passes the inclusive form.
        assertEquals(Arrays.asList("c"), frame.retrieve(q.greaterThan("age", 30)));
        assertEquals(Arrays.asList("b", "c"), frame.retrieve(q.greaterThanOrEqualTo("age", 30)));
        // No age is 0, so the rows returned come from the chained comparison alone: 20 is below
        // 30, and 30 also passes once equality is allowed.
        assertEquals(Arrays.asList("a"), frame.retrieve(q.equal("age", 0).smallerThan("age", 30)));
        assertEquals(Arrays.asList("a", "b"), frame.retrieve(q.equal("age", 0).smallerThanOrEqualTo("age", 30)));
    }

    @Test
    public void getRowShowsTheRowsCurrentCells() {
        HashMapRowMajorDataFrame<String, String, Object> frame = people();
        // The series keys are the columns in order, and the later write shows through the same
        // series, so it reflects the frame's current cells.
        Series<String, ?> row = frame.getRow("a");
        assertEquals(2, row.size());
        assertEquals("age", row.getKey(1));
        assertEquals("Ann", row.getValue("name"));
        frame.setValueAt("a", "name", "Anna");
        assertEquals("Anna", row.getValue("name"));
    }

    @Test
    public void joinReadsTheRowsThatForeignKeysNameInTheirOrder() {
        // Row p maps left to c and right to a. The join is expected to make the series keys left
        // and right into new rows, each holding the age of the row its value names, so 40 and 20.
        HashMapRowMajorDataFrame<String, String, Object> pairs = new HashMapRowMajorDataFrame<>(
                new HashMapRowMajorDataFrame.Column<>("left", String.class),
                new HashMapRowMajorDataFrame.Column<>("right", String.class));
        pairs.addRow("p");
        pairs.setValueAt("p", "left", "c");
        pairs.setValueAt("p", "right", "a");
        DataFrame joined = people().join(pairs.getRow("p"), new String[] {"age"});
        assertEquals(Arrays.asList("left", "right"), rows((HashMapRowMajorDataFrame) joined));
        assertEquals(Integer.class, joined.getColumnClass("age"));
        assertEquals(40, joined.getValueAt("left", "age"));
        assertEquals(20, joined.getValueAt("right", "age"));
    }

    /**
     * The from and to columns are typed Object, so the same helper serves both Integer and Date
     * bounds; it returns the rows the overlap query keeps.
     */
    private static List<String> overlapping(Object from, Object to, Object start, Object end) {
        HashMapRowMajorDataFrame<String, String, Object> spans = new HashMapRowMajorDataFrame<>(
                new HashMapRowMajorDataFrame.Column<>("from", Object.class),
                new HashMapRowMajorDataFrame.Column<>("to", Object.class));
        spans.addRow("s");
        spans.setValueAt("s", "from", from);
        spans.setValueAt("s", "to", to);
        return spans.retrieve(spans.getQueryBuilder().overlap("from", "to", start, end));
    }

    /**
     * An accessor column reading a character of the row key.
     */
    private static class CharAt implements RowMajorDataFrame.Column<String, Object> {
        private final int index;

        CharAt(int index) {
            this.index = index;
        }

        @Override
        public Class getType() {
            return Character.class;
        }

        @Override
        public Object getValue(String rowKey) {
            // Autoboxes the char to a Character, matching getType; a key shorter than index + 1
            // makes charAt throw.
            return rowKey.charAt(this.index);
        }
    }

    @Test
    public void accessorFrameComputesCellsFromRowKeys() {
        CharAt first = new CharAt(0);
        // The CharAt objects themselves serve as the column keys.
        AccessorRowMajorDataFrame<String, CharAt, Object> frame =
                new AccessorRowMajorDataFrame<>(new CharAt[] {first, new CharAt(1)});
        frame.addRow("ab");
        frame.addRow("ba");
        assertEquals(Character.class, frame.getColumnClass(first));
        assertEquals('a', frame.getValueAt("ab", first));
        // Only ba starts with b.
        assertEquals(Arrays.asList("ba"), frame.retrieve(frame.getQueryBuilder().equal(first, 'b')));
        // The cell stays computed from the key, so the write does not change what is read, as the
        // next assertion expects.
        frame.setValueAt("ab", first, 'z');
        assertEquals('a', frame.getValueAt("ab", first));
    }
}
