package com.melmetra.xpro.api;

/**
 * Manager for modifiable business objects, looked up by int id, which matches
 * BusinessObject.getId.
 */
public interface BOManager<T extends BusinessObject> {

    /**
     * Returns the bo with the given id.
     * 
     * @param id
     * @throws DataException
     */
    T get(int id) throws DataException;
    
    /**
     * Removes the bo with the given id. Returns <code>true</code> if a bo was deleted. 
     * Returns <code>false</code> if the bo wasn't deleted for some reason.
     * 
     * @param id
     */
    boolean remove(int id);

    /**
     * The returned set is Closeable, so callers should close it once they have finished iterating.
     */
    BOResultSet<T> selectAll();
    
}
