package com.melmetra.xpro.syncservice;

import com.melmetra.xpro.sync.SyncCommand;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.util.Properties;

/**
 * Base for database-backed sources that hand commands to a SyncCall in bulks; every bulk is sent
 * and committed before the next is fetched.
 */
public abstract class BulkSyncSource implements SyncSource {

  protected static final int MAX_BULK_SIZE = 10000;

  protected int bulkSize = 200;

  /**
   * The SyncCall instance
   */
  protected SyncCall syncCall;

  /**
   * The source name
   */
  protected String syncSourceName;

  /**
   * The synchronization interval
   */
  protected int syncInterval;

  /**
   * The database connection
   */
  protected Connection conn;

  /**
   * JDBC connection URL
   */
  protected String jdbcURL;

  /**
   * Database user name
   */
  protected String dbUser;

  /**
   * Database password
   */
  protected String dbPwd;

  /**
   * User properties
   */
  protected Properties props;

  /**
   * Query the source for synchronization commands. The commands are delivered bulk by bulk through
   * the returned result set.
   * 
   * @return a result set that delivers the commands in bulks
   * @see SyncCommand
   * @see BulkResultSet
   */
  protected abstract BulkResultSet querySyncCommands() throws SyncSourceException;

  /**
   * Commits everything regarding this bulk.
   */
  protected abstract void commit() throws SyncSourceException;

  /**
   * Rollbacks everything regarding this bulk.
   */
  protected abstract void rollback() throws SyncSourceException;

  /**
   * Run the synchronization process: Collect the synchronization commands, call the server
   * and commit the commands.
   */
  public void doSynchronize() throws SyncSourceException, SyncCallException {
    BulkResultSet rs = querySyncCommands();
    // The first bulk is fetched without asking hasNextBulk, so at least one call is made even when
    // the result set holds nothing.
    do {
      SyncCommand[] evts = rs.nextBulk();
      try {
        syncCall.call(syncSourceName, evts);
      } catch (SyncCallException x) {
        // Both rollbacks swallow their own errors so that the original call failure is the one
        // rethrown.
        try {
          rs.rollbackBulk();
        } catch (SyncSourceException ex) {
          // nothing to do here
        }

        try {
          rollback();
        } catch (SyncSourceException ex) {
          // nothing to do here
        }

        throw x;
      }

      // A bulk is committed on the source side only after the server accepted it; if that commit
      // fails, the whole source is rolled back.
      try {
        rs.commitBulk();
      } catch (SyncSourceException x) {
        rollback();
        throw x;
      }
    } while (rs.hasNextBulk());

    // The outer commit runs once, after the last bulk, so a failure in any bulk leaves the
    // source's own changes uncommitted.
    commit();
  }

  /**
   * Open the source: create database connection.
   */
  public void open() throws SyncSourceException {
    try {
      this.conn = DriverManager.getConnection(jdbcURL, dbUser, dbPwd);
      // Auto-commit is off so that commit() and rollback() decide what becomes permanent.
      conn.setAutoCommit(false);
    }
    catch (Exception x) {
      throw new SyncSourceException(x.getMessage());
    }
  }

  /**
   * Close the source: close all database connections.
   */
  public void close() throws SyncSourceException {
    if (conn != null) try {
      conn.close();
    }
    catch (Exception x) {
      throw new SyncSourceException(x.getMessage());
    }
    finally {
      // The field is cleared even when close fails, so a second close does nothing.
      conn = null;
    }
  }

  public int getSyncInterval() {
    return syncInterval;
  }

  protected void setSyncInterval(int syncInterval) {
    this.syncInterval = syncInterval;
  }

  protected SyncCall getSyncCall() {
    return syncCall;
  }

  protected void setSyncCall(SyncCall syncCall) {
    this.syncCall = syncCall;
  }

  public String getSyncSourceName() {
    return syncSourceName;
  }

  protected void setSyncSourceName(String syncSourceName) {
    this.syncSourceName = syncSourceName;
  }

  protected int getBulkSize() {
    return bulkSize;
  }

  protected void setBulkSize(int bulkSize) {
    this.bulkSize = bulkSize;
  }

  protected final String getProperty(Properties props, String propName, File propFile,
      boolean required)
      throws SyncSourceException {
    // Values are trimmed; a missing property gives null, or a fatal error when required.
    String prop = props.getProperty(propName);
    if (prop != null) prop = prop.trim();

    if (prop == null && required) throw new FatalSyncSourceException("Property <" + propName
        + "> not found in file " + propFile);

    return prop;
  }

  protected final String getProperty(Properties props, String propName, File propFile)
      throws SyncSourceException {
    return getProperty(props, propName, propFile, true);
  }

}
