package com.melmetra.xpro.api;

import java.io.Closeable;

/**
 * Index-based access alongside iteration; remove takes an IndexSelection of positions in this set,
 * not object ids.
 */
public interface BOResultSet<T extends BusinessObject> extends Iterable<T>, Closeable {
    /**
     * 
     * @param index Index of the BO
     * @return The BO at the given index position
     * @throws DataException
     */
    T get(int index) throws DataException;
    
    /**
     * 
     * @return The number of BOs in this result set
     */
    int size();

    /**
     * 
     * @param selection The selected entries to remove / delete.
     * @return <code>true</code> if the rows have successfully been deleted. <code>false</code> otherwise.
     */
    boolean remove(IndexSelection selection);
    
    /**
     * Redeclared without IOException, so closing the set needs no checked exception handling.
     */
    @Override
    void close();
}
