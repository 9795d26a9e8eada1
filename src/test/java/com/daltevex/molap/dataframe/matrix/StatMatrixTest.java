/*
 * Checks StatMatrix statistics and the row and column vector views against a fixed three-by-three
 * table whose z column holds only NaN. Each test builds its own ArrayMatrix, so the cell write in
 * the vector test affects nothing else.
 */
package com.daltevex.molap.dataframe.matrix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.daltevex.molap.dataframe.matrix.vector.ColumnVector;
import com.daltevex.molap.dataframe.matrix.vector.RowVector;
import com.daltevex.molap.index.DefaultUniqueIndex;
import com.daltevex.molap.index.UniqueIndex;
import org.junit.Test;

public class StatMatrixTest {
    private static final double NAN = Double.NaN;

    /**
     * A matrix over a table of doubles that the test may change; NaN marks a missing cell.
     */
    private static class ArrayMatrix extends AbstractMatrix<String, String> {
        private final UniqueIndex<String> rows = new DefaultUniqueIndex<>("r1", "r2", "r3");
        private final UniqueIndex<String> columns = new DefaultUniqueIndex<>("x", "y", "z");
        /**
         * Column x is fully available, y lacks r2 and z has no value at all, which covers full,
         * partial and empty columns.
         */
        private final double[][] cells = {{2, 1, NAN}, {4, NAN, NAN}, {6, 5, NAN}};

        @Override
        public double getDouble(String row, String column) {
            return this.cells[this.rows.getAddress(row)][this.columns.getAddress(column)];
        }

        @Override
        public UniqueIndex<String> getRowIndex() {
            return this.rows;
        }

        @Override
        public UniqueIndex<String> getColumnIndex() {
            return this.columns;
        }
    }

    @Test
    public void statMatrixGivesMeanAndPopulationDeviationOfAvailableCells() {
        StatMatrix<String, String> stats = new StatMatrix<>(new ArrayMatrix());
        // The rows of the statistics matrix are Type values, with StdDev at address 1.
        assertEquals(StatMatrix.Type.StdDev, stats.getRowKey(1));
        assertEquals(4, stats.getDouble(StatMatrix.Type.Avg, "x"), 1e-9);
        // Population deviation of 2, 4 and 6: the squared distances from mean 4 are 4, 0 and 4,
        // and their sum of 8 is divided by 3, not 2.
        assertEquals(Math.sqrt(8.0 / 3), stats.getDouble(StatMatrix.Type.StdDev, "x"), 1e-9);
        assertEquals(3, stats.getDouble(StatMatrix.Type.Avg, "y"), 1e-9);
        // Only 1 and 5 count: mean 3, squared distances 4 and 4, 8 / 2 = 4, root 2.
        assertEquals(2, stats.getDouble(StatMatrix.Type.StdDev, "y"), 1e-9);
        // NaN never equals NaN under ==, but this assertEquals with a delta treats two NaN values
        // as equal.
        assertEquals(NAN, stats.getDouble(StatMatrix.Type.Avg, "z"), 0);
        assertFalse(stats.isAvailable(StatMatrix.Type.StdDev, "z"));
    }

    @Test
    public void vectorsReadOneRowAndOneColumnThroughLive() {
        ArrayMatrix matrix = new ArrayMatrix();
        RowVector<String, String> row = new RowVector<>(matrix, "r3");
        ColumnVector<String, String> column = new ColumnVector<>(matrix, "y");
        assertEquals(3, row.size());
        assertEquals("z", row.getKey(2));
        assertEquals(5, row.getDouble("y"), 0);
        assertFalse(row.isAvailable("z"));
        assertEquals("r2", column.getKey(1));
        assertFalse(column.isAvailable("r2"));
        // Writing the backing array after the vectors exist shows that they read the matrix on
        // each call rather than a snapshot.
        matrix.cells[1][1] = 7;
        assertEquals(7, column.getDouble("r2"), 0);
    }
}
