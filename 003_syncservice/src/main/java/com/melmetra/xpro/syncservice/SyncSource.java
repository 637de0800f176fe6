package com.melmetra.xpro.syncservice;

import java.io.File;

/**
 * interface for the logic accessing the external source data
 * and triggering the calls to the partner application
 */
public interface SyncSource {

    /**
     * configures the sync source.
     *
     * @param  syncCall the class implementing the sync call
     * @param  configFile the configuration file for the source
     * @throws SyncSourceException throws sync source exception on error
     */
    void configure(SyncCall syncCall, File configFile) throws SyncSourceException;

    /**
     * opens the sync source
     *
     * @throws SyncSourceException throws sync source exception on error
     */
    void open() throws SyncSourceException;

    
    /**
     * get the name of this sync source
     *
     * @return the name of this sync source
     */
    String getSyncSourceName();

    /**
     * a method to trigger the synchronization between the conneted application
     * and the partner application has to be implemented by the specific
     * <code>SyncSource</code>.
     *
     * @throws SyncSourceException sync source exception
     * @throws SyncCallException sync call exception
     */
    void doSynchronize() throws SyncSourceException, SyncCallException;

    /**
     * closes the sync source
     *
     * @throws SyncSourceException throws sync source exception
     */
    void close() throws SyncSourceException;

    /**
     * return the synch interval in millis. It declares
     * the number of milliseconds, the thread should be sleeping
     * between two synchronization processes.
     *
     * @return the synch interval in millis
     */
    int getSyncInterval();
}
