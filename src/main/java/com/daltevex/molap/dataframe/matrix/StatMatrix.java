/*
 * Summarizes a wrapped matrix as a two-row matrix that holds, for each column, the mean and the
 * population standard deviation of the cells the model reports as available. All values are
 * computed once in the constructor, sums and counts first and squared deviations from the finished
 * means second, so later changes to the model are not seen. Columns are the model's own column
 * index, and getDouble turns a column key into the model's column address to read the arrays.
 */
package com.daltevex.molap.dataframe.matrix;

import com.daltevex.molap.index.DefaultUniqueIndex;
import com.daltevex.molap.index.UniqueIndex;

public class StatMatrix<R, C> extends AbstractMatrix<StatMatrix.Type, C> {

    public static enum Type {
        Avg,
        StdDev,
    }

    /**
     * Row keys are the enum constants, so the matrix has exactly the rows Avg and StdDev.
     */
    private DefaultUniqueIndex<Type> rowIndex = new DefaultUniqueIndex<Type>(Type.values());

    private final double[] avg;
    private final double[] stdDev;
    /**
     * Number of available cells per column; a column with none ends with avg and stdDev both 0/0,
     * which is NaN.
     */
    private final double[] count;

    private final Matrix<R, C> model;

    public StatMatrix(Matrix<R, C> matrixModel) {
        this.model = matrixModel;

        this.avg = new double[matrixModel.getColumnCount()];
        this.stdDev = new double[matrixModel.getColumnCount()];
        this.count = new double[matrixModel.getColumnCount()];

        // Reset averages
        for (int i = 0; i < matrixModel.getColumnCount(); i++) {
            avg[i] = 0d;
            stdDev[i] = 0d;
            count[i] = 0d;
        }

        // Compute sums and counts
        for (int i = 0; i < matrixModel.getRowCount(); i++) {
            for (int j = 0; j < matrixModel.getColumnCount(); j++) {
                R rowKey = matrixModel.getRowKey(i);
                C columnKey = matrixModel.getColumnKey(j);
                if(matrixModel.isAvailable(rowKey, columnKey)) {
                    final double value = model.getDouble(rowKey, columnKey);
                    avg[j] += value;
                    count[j]++;
                }
            }
        }


        // Compute averages
        for (int i = 0; i < matrixModel.getColumnCount(); i++) {
            avg[i] /= count[i];
        }

        // Compute stdDev
        for (int i = 0; i < matrixModel.getColumnCount(); i++) {
            double sum = 0d;
            for (int j = 0; j < matrixModel.getRowCount(); j++) {
                R rowKey = matrixModel.getRowKey(j);
                C columnKey = matrixModel.getColumnKey(i);
                if(matrixModel.isAvailable(rowKey, columnKey)) {
                    sum += Math.pow(matrixModel.getDouble(rowKey, columnKey) - avg[i], 2);
                }
            }
            // Holds the sum of squared deviations until the next loop turns it into a deviation.
            stdDev[i] = sum;
        }

        for (int i = 0; i < matrixModel.getColumnCount(); i++) {
            // Divides by count, not count minus one: cells 2 and 4 give mean 3, squared deviations
            // 1 and 1, and sqrt(2 / 2) = 1.
            stdDev[i] = Math.sqrt(stdDev[i] / count[i]);
        }

    }

    @Override
    public double getDouble(Type row, C column) {
        int columnAddress = model.getColumnAddress(column);
        switch (row) {
            case Avg:
                return avg[columnAddress];

            case StdDev:
                return stdDev[columnAddress];

            default:
                throw new UnsupportedOperationException();
        }
    }

    @Override
    public UniqueIndex<Type> getRowIndex() {
        return rowIndex;
    }

    @Override
    public UniqueIndex<C> getColumnIndex() {
        return model.getColumnIndex();
    }

}
