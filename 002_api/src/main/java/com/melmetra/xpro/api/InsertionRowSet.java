package com.melmetra.xpro.api;

/**
 * A row set with a single insertion row. After moving the cursor to the insertion row, 
 * the data of the new row can be modified before it is committed.
 *
 */
public interface InsertionRowSet extends ManipulationRowSet {
    /**
     * Call this before setting the new row's data; the row is then persisted through
     * commitRowUpdate.
     */
    void moveToInsertRow();
}
