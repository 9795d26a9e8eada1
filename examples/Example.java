/*
 * Demonstrates the library end to end. It fills a HashMapRowMajorDataFrame of people row by row
 * and retrieves the rows matching an or of two equality queries. It then wraps a small matrix
 * holding a NaN in a StatMatrix and prints each column's mean and deviation.
 */
import com.daltevex.molap.dataframe.matrix.AbstractMatrix;
import com.daltevex.molap.dataframe.matrix.StatMatrix;
import com.daltevex.molap.dataframe.rowmajor.HashMapRowMajorDataFrame;
import com.daltevex.molap.dataframe.rowmajor.RowMajorDataFrame;
import com.daltevex.molap.index.DefaultUniqueIndex;
import com.daltevex.molap.index.UniqueIndex;

/**
 * Builds a small frame, queries it, and prints the statistics of a small matrix.
 */
public class Example {
    /**
     * A matrix over a fixed table of doubles; NaN marks a missing cell.
     */
    static class ArrayMatrix extends AbstractMatrix<String, String> {
        private final UniqueIndex<String> rows = new DefaultUniqueIndex<>("r1", "r2", "r3");
        private final UniqueIndex<String> columns = new DefaultUniqueIndex<>("x", "y");
        /**
         * Row r2 holds no y value, so y's statistics rest on 1 and 5 alone.
         */
        private final double[][] cells = {{2, 1}, {4, Double.NaN}, {6, 5}};

        @Override
        public double getDouble(String row, String column) {
            // A key not in an index gives address -1, and the array access then throws
            // ArrayIndexOutOfBoundsException.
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

    public static void main(String[] args) {
        HashMapRowMajorDataFrame<String, String, Object> people = new HashMapRowMajorDataFrame<>(
                new HashMapRowMajorDataFrame.Column<>("name", String.class),
                new HashMapRowMajorDataFrame.Column<>("age", Integer.class));
        // Each entry holds a row key, a name and an age; the key is what retrieve later returns.
        Object[][] data = {{"ann", "Ann", 34}, {"bob", "Bob", 19}, {"cy", "Cy", 52}};
        for (Object[] person : data) {
            people.addRow((String) person[0]);
            people.setValueAt((String) person[0], "name", person[1]);
            people.setValueAt((String) person[0], "age", person[2]);
        }
        // The builder only creates query objects; retrieve runs one against this frame and gives
        // the matching row keys.
        RowMajorDataFrame.QueryBuilder<String, String, Object> query = people.getQueryBuilder();
        System.out.println("name Bob or Cy: "
                + people.retrieve(query.or(query.equal("name", "Bob"), query.equal("name", "Cy"))));

        ArrayMatrix matrix = new ArrayMatrix();
        StatMatrix<String, String> stats = new StatMatrix<>(matrix);
        // StatMatrixTest expects these statistics for the same cells. x holds 2, 4 and 6, giving
        // mean 4 and population deviation sqrt(8/3), about 1.633. y uses only 1 and 5, giving mean
        // 3 and deviation 2.
        for (int i = 0; i < stats.getColumnCount(); i++) {
            String column = stats.getColumnKey(i);
            System.out.printf("%s: mean %.3f, deviation %.3f%n", column,
                    stats.getDouble(StatMatrix.Type.Avg, column), stats.getDouble(StatMatrix.Type.StdDev, column));
        }
    }
}
