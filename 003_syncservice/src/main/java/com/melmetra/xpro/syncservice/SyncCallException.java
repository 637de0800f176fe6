package com.melmetra.xpro.syncservice;

/**
 * a <code>SyncCallException</code> indicates an error thrown within the
 * SyncCall interface.
 */
public class SyncCallException extends Exception {

    /**
     * creates a sync call exception with a meaningful message
     *
     * @param msg
     *            a message, which describes the exception reason
     */
    public SyncCallException(String msg) {
        // The message is also compared by callers to recognize specific partner errors.
        super(msg);
    }
}
