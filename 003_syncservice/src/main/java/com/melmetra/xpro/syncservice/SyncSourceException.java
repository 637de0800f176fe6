package com.melmetra.xpro.syncservice;

/**
 * <code>SyncSourceException</code> exception class for exception reporting
 * for the database reading operations. It is thrown to indicate the
 * nonbulk related exception, such as: connectivity problems, conversion
 * problems, inconsistencies, etc.
 */
public class SyncSourceException extends Exception {

    /**
     * creates a sync source exception with a meaningful message
     *
     * @param msg
     *            a message, which describes the exception reason
     */
    public SyncSourceException(String msg) {
        // FatalSyncSourceException is caught separately by the service loop and stops it; this
        // base type only logs and retries.
        super(msg);
    }
}
