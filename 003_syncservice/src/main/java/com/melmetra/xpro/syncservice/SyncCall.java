package com.melmetra.xpro.syncservice;

import com.melmetra.xpro.sync.SyncCommand;

import java.util.Properties;

/**
 * An instance of a <code>SyncCall</code> is a connector to the partner
 * application. This is the only interface the <code>SyncService</code>
 * has to communicate with a partner application.
 */
public interface SyncCall {

    /**
     * Configures this <code>SyncCall</code> using the specified config options.
     *
     * @param  config the config options
     * @throws SyncCallException if a sync call error occurs
     */
    void config(Properties config) throws SyncCallException;

    /**
     * Calls the partner application and sends a bulk of <code>SyncCommand</code>s.
     * On an error while interacting with the partner a
     * <code>SyncCallException</code> with an explaining message is thrown.
     *
     * @param  syncSourceName the name of the sync source which has extracted
     *         the changes
     * @param  cmds used to send Update, insert or delete commands to the xpro.
     * @throws SyncCallException if a sync call error occurs
     */
    void call(String syncSourceName, SyncCommand[] cmds) throws SyncCallException;

    /**
     * return a string which identifies the host to be called
     *
     * @return a string which identifies the host to be called
     */
    String getCallTarget();
}
