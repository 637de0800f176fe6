package com.melmetra.xpro.syncservice;

/**
 * A FatalSyncSourceException is thrown, if the sync source run into a fatal error e.g. a
 * required property is missing in the configuration.
 */
public class FatalSyncSourceException extends SyncSourceException {
  /**
   * Subclass so callers can tell configuration errors from ordinary source failures.
   */
  public FatalSyncSourceException(String msg) {
    super(msg);
  }
}
