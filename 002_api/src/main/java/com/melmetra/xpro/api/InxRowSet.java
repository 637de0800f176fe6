package com.melmetra.xpro.api;

import java.io.Closeable;

/**
 * A cursor based row set, similar to a java.sql.RowSet.
 * 
 * Concurrent modification of data behind the result set has to be handled by the user. 
 *
 */
public interface InxRowSet extends Closeable {
    /**
     * Places the cursor before the first row, so the next call to next() lands on row 0.
     */
    void beforeFirstRow();
    
    /**
     * Places the cursor after the last row, so previous() then walks backwards from the end.
     */
    void afterLastRow();

    /**
     * Moves the cursor to the specified row.
     * 
     * @param row
     *            zero based
     */
    void setRow(int row);

    /**
     * Returns the current row of this row set. Invalid row sets return -1.
     */
    int getRow();

    /**
     * Moves the cursor to the next row. Returns <code>true</code> if a row exists which can be used otherwise 
     * <code>false</code>.
     */
    boolean next();

    /**
     * Moves the cursor to the previous row. Returns <code>true</code> if a row exists which can be used 
     * otherwise <code>false</code>.
     */
    boolean previous();

    /**
     * Row numbers passed to setRow run from 0 to this count minus one.
     */
    int getRowCount();

    @Override
    void close();

}
