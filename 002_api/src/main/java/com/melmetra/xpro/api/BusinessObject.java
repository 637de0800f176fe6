package com.melmetra.xpro.api;

/**
 * A BusinessObject wraps data objects residing on the server. BusinessObject are 
 * copies from data on the server. Modifications on the object's content have to be 
 * committed to the server to persist.
 *
 */
public interface BusinessObject {
    /**
     * The id is an int here, whereas ReadOnlyBusinessObject uses long ids.
     */
    int getId();

    /**
     * Applies changes to the business object and commits them to the server.
     * 
     * @throws UpdateException
     * @throws DataException
     */
    void commitUpdate() throws UpdateException, DataException;

    /**
     * Refreshes the BusinessObject to the server version by discarding local changes.
     * 
     * @throws DataException
     */
    void reload() throws DataException;

}
