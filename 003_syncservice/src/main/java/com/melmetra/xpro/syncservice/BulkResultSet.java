package com.melmetra.xpro.syncservice;

import com.melmetra.xpro.sync.SyncCommand;

/**
 * <code>BulkResultSet</code> is returned by a <code>BulkSyncSource</code>
 * 
 * @see SyncSource
 */
public interface BulkResultSet {
  /**
   * Does this result set has more elements?
   */
  boolean hasNextBulk();

  /**
   * Provide the next bulk of syncronization commands
   */
  SyncCommand[] nextBulk() throws SyncSourceException;

  /**
   * The commit method of a bulk statement
   */
  void commitBulk() throws SyncSourceException;

  /**
   * The rollback method of a bulk statement
   */
  void rollbackBulk() throws SyncSourceException;

  /**
   * Close underlying resources
   */
  void close() throws SyncSourceException;
}
