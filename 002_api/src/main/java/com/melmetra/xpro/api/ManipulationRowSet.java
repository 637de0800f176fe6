package com.melmetra.xpro.api;

/**
 * This row set is used to manipulate data of the encapsulated result set. 
 * Additionally to the inherited methods, there are methods to delete 
 * / commit data manipulation. 
 * 
 * Concurrent modification of data behind the result set has to be handled by the user. 
 *
 */
public interface ManipulationRowSet extends InxRowSet {
    /**
     * Acts on the row under the cursor, whereas deleteRows takes explicit indices through an
     * IndexSelection.
     */
    void deleteRow();

    /**
     * Removes the rows in the given {@link IndexSelection} from the set.
     * 
     * @param selection The indices to delete.
     */
    void deleteRows( IndexSelection selection );
    
    /**
     * Reports the deleted state of the current cursor row, so loops over the set can skip rows
     * already deleted.
     */
    boolean isRowDeleted();
    
    /**
     * Commits the changes/updates of the row set.<br>
     * <br>
     * If there is a data integrity (or concurrency) violation the update is rejected and an exception 
     * is thrown.
     * 
     * @throws Exception
     */
    void commitRowUpdate() throws Exception;
    
    /**
     * Discards all local changes of the current row.
     */
    void rollbackRowUpdate();

}
