/*
 * Callback that a mutable frame invokes with each change event.
 */
package com.daltevex.molap.dataframe;

/**
 * Told of every change to a mutable frame it is added to.
 */
public interface DataFrameListener<R, C> {
    void dataFrameChanged(DataFrameEvent<R, C> event);
}
