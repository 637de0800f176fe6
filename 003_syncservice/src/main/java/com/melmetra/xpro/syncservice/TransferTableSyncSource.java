/*
 * Reads sync commands from a database table in primary-key order and hands them out in bulks
 * through the inner SQLBulkResultSet, deleting processed rows by key once bulks are committed.
 * configure parses the properties, sizes the shared command buffer and key slots, and builds the
 * SELECT and DELETE statements; querySyncCommands creates a result set whose query runs lazily on
 * the first nextBulk. commitBulk counts non-empty bulks, and when the count reaches
 * maxUncommitedBulks, or on rollbackBulk or close, releaseResources closes the cursor, deletes
 * every row up to the last committed key and commits the connection. The outer buffers and
 * counters are state shared with the inner class.
 */
package com.melmetra.xpro.syncservice;

import com.melmetra.xpro.sync.SyncCommand;

import java.io.File;
import java.io.FileInputStream;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Properties;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Reads sync commands from a transfer table in bulks and deletes the
 * processed rows once the bulks are committed.
 */

public class TransferTableSyncSource extends BulkSyncSource
{
  private static final Logger logger = LoggerFactory
  .getLogger("com.melmetra.xpro.syncservice.TransferTableSyncSource");
  /**
   *  maximum number of bulks that may stay uncommitted before the processed rows are deleted
   */
  protected static final int MAX_UNCOMMITED_BULKS = 1000;
  protected SQLBulkResultSet bulkResultSet;
  protected String selectStmt;
  protected String deleteStmt;
  protected ResultSetReader sqlReaders[];
  protected ColumnConfig columnConfigs[];
  protected SyncCommand[] cmdBuffer;
  protected int cmdBufferCount;
  protected int[] bulkLastCmdId;
  protected int uncommitedBulks;
  protected int maxUncommitedBulks;
  protected boolean supportEmailChange;

	public void configure(SyncCall syncCall, File configFile) throws SyncSourceException
	{
		try {
		    setSyncCall(syncCall);
		    logger.info("reading config file [" + configFile.getPath() + "]");

		    Properties props = new Properties();
		    props.load(new FileInputStream(configFile));
		
		    setSyncSourceName(getProperty(props, "sync.source.name", configFile, true));
		    String tmp = getProperty(props, "sync.source.interval", configFile, true);
		    setSyncInterval(Integer.parseInt(tmp) * 1000);
		    tmp = getProperty(props, "sync.source.bulksize", configFile, true);
		    int bulkSize = Integer.parseInt(tmp);
		    // Bulk size is capped at 10000, which also bounds the size of cmdBuffer; no lower
		    // bound is checked here.
		    if (bulkSize > 10000) bulkSize = 10000;
		    setBulkSize(bulkSize);
		    tmp = getProperty(props, "sync.source.uncommitedBulks", configFile, false);
		    if (tmp != null && tmp.length() > 0)
		    	maxUncommitedBulks = Integer.parseInt(tmp);
		    else
		    	maxUncommitedBulks = 1;
		    // A value out of range, such as 0 or 5000, falls back to 1, so every committed
		    // non-empty bulk triggers a delete.
		    if (maxUncommitedBulks < 1 || maxUncommitedBulks > MAX_UNCOMMITED_BULKS)
		    	maxUncommitedBulks = 1;
		    // One slot per uncommitted bulk, each holding that bulk's last primary key.
		    bulkLastCmdId = new int[maxUncommitedBulks];
		    cmdBuffer = new SyncCommand[bulkSize];
		    cmdBufferCount = 0;

		    // initialize JDBC driver class
		    String jdbcDriverName = getProperty(props, "db.driverName", configFile, true);
		    Class.forName(jdbcDriverName);
		
		    // read JDBC login data
		    jdbcURL = getProperty(props, "db.connectionURL", configFile, true);
		    dbUser = getProperty(props, "db.connectionName", configFile, true);
		    dbPwd = getProperty(props, "db.connectionPassword", configFile, true);
		
		    String tablename = getProperty(props, "db.sql.tablename", configFile, true); 
		    String primary = getProperty(props, "db.sql.column.primaryKey", configFile, true); 
		    String email = getProperty(props, "db.sql.column.email", configFile, true); 
		    String cmdtype = getProperty(props, "db.sql.column.cmdType", configFile, true); 
		    String list = getProperty(props, "db.sql.column.list", configFile, true); 
		    String newEmail = getProperty(props, "db.sql.column.newEmail", configFile, false); 
		    // The optional newEmail column enables CHG_EMAIL handling and shifts the attribute
		    // columns one position to the right.
		    supportEmailChange = (newEmail != null);
		
		    ArrayList columnReader = new ArrayList();
		    ArrayList columnConfig = new ArrayList();
		    // Attributes are numbered from 1 and read consecutively; the loop stops at the first
		    // number lacking either a column or an attribute name, and the nullable flag is only
		    // off for "false" in any case.
		    int attrID = 1;
		    String columnName = props.getProperty("db.sql.column.attr." + attrID); 
		    String attrName = props.getProperty("melmetra.attr.name." + attrID); 
		    String override = props.getProperty("melmetra.attr.nullable." + attrID, "true"); 
		    while (columnName != null && attrName != null) {
		    	boolean overrideWithNull = ! "false".equalsIgnoreCase(override.trim());
		    	String columnType = props.getProperty("db.sql.column.type." + attrID); 
		    	// A missing type key for a listed attribute throws from trim, which the catch
		    	// below reports as fatal.
		    	columnReader.add(ResultSetReader.createReader(columnType.trim()));
		    	columnConfig.add(new ColumnConfig(attrName.trim(), columnName.trim(), overrideWithNull));
		    	attrID++;
		    	columnName = props.getProperty("db.sql.column.attr." + attrID); 
		    	attrName = props.getProperty("melmetra.attr.name." + attrID); 
		    	override = props.getProperty("melmetra.attr.nullable." + attrID, "true"); 
		    }
		    // Readers and configs share indexes, so sqlReaders[i] reads the column described by
		    // columnConfigs[i].
		    sqlReaders = (ResultSetReader[]) columnReader.toArray(new ResultSetReader[columnReader.size()]);
		    columnConfigs = (ColumnConfig[]) columnConfig.toArray(new ColumnConfig[columnConfig.size()]);

		    buildSQLStmts(tablename, primary, email, cmdtype, list, newEmail, columnConfigs);
		}
		catch (Exception x) {
			logger.error("fatal error", x);
			x.printStackTrace();
			// Every configure failure, including parse errors and an unknown driver class, becomes
			// fatal.
			throw new FatalSyncSourceException(x.getMessage());
		}
	}

	protected BulkResultSet querySyncCommands() throws SyncSourceException 
	{
		bulkResultSet = new SQLBulkResultSet();
		return bulkResultSet;
	}

	protected void commit() throws SyncSourceException
	{
		// Closing runs releaseResources, which deletes rows of committed bulks and commits the
		// connection.
		bulkResultSet.close();
		bulkResultSet = null;
	}

	protected void rollback() throws SyncSourceException
	{
		bulkResultSet.close();
		bulkResultSet = null;
	}


	protected void buildSQLStmts(String tablename, String primary, String email, 
			String cmdtype, String list, String newEmail, ColumnConfig[] columnConfigs)
	{
		StringBuffer sql = new StringBuffer();
		// The column order fixes the positions nextBulk reads: 1 key, 2 email, 3 type, 4 list, 5
		// new email when enabled, then attributes; with email change and two attributes, these are
		// columns 6 and 7.
		sql.append("SELECT ").append(primary);
		sql.append(", ").append(email);
		sql.append(", ").append(cmdtype);
		sql.append(", ").append(list);
		if (supportEmailChange) {
			sql.append(", ").append(newEmail);
		}
		for (int i=0; i < columnConfigs.length; i++) {
			sql.append(", ").append(columnConfigs[i].dbColumnName);
		}
		sql.append(" FROM ").append(tablename);
		// Ordering by key means the last key of a bulk is the largest read so far, so deleting
		// keys <= it removes the rows already read.
		sql.append(" ORDER BY ").append(primary);
		selectStmt = sql.toString();

		sql = new StringBuffer("DELETE FROM ");
		sql.append(tablename).append(" WHERE ");
		sql.append(primary).append(" <= ?");
		deleteStmt = sql.toString();
		logger.info("build SQL statment: " + selectStmt);
		logger.info("build SQL statment: " + deleteStmt);
	}


    protected class SQLBulkResultSet implements BulkResultSet {
      protected PreparedStatement stmt = null;
      protected ResultSet rs = null;

      public SyncCommand[] nextBulk() throws SyncSourceException
      {
    	// Reuses the shared cmdBuffer; a full bulk returns that buffer itself, so the next call
    	// overwrites its contents.
    	cmdBufferCount = 0;
        SyncCommand syncCommand = null;
        try {
          while (cmdBufferCount < bulkSize && hasNextResult()) {
        	  int cmdId = rs.getInt(1);
			  syncCommand = new SyncCommand();
			  syncCommand.setEmail(rs.getString(2));
			  syncCommand.setCommandType(rs.getString(3));
        	  // CHG_EMAIL reads the new email from column 5 when enabled; every other case takes
        	  // the list column 4.
        	  if ("CHG_EMAIL".equals(syncCommand.getCommandType()) && supportEmailChange) {
        		  syncCommand.setOptionalData(rs.getString(5));
        	  } else {
        		  syncCommand.setOptionalData(rs.getString(4));
        	  }
        	  // Attributes are only read for UPDATE, INSERT and INS_UPD commands.
        	  if ("UPDATE".equals(syncCommand.getCommandType())
        			  || "INSERT".equals(syncCommand.getCommandType())
        			  || "INS_UPD".equals(syncCommand.getCommandType())) {
        		  int indexOffset = (supportEmailChange) ? 6 : 5;
	        	  for (int i=0; i < sqlReaders.length; i++) {
	        		  Object value = sqlReaders[i].getObject(rs, indexOffset + i);
				      // Null values are added only when the attribute is configured as nullable.
				      if (value != null || columnConfigs[i].overrideWithNull) {
				    	  syncCommand.addAttribute(columnConfigs[i].attributeName, value);
				      }
	        	  }
        	  }
			  cmdBuffer[cmdBufferCount] = syncCommand;
        	  cmdBufferCount++;
        	  // Overwritten per row, so the slot ends holding the last key of the current bulk.
        	  bulkLastCmdId[uncommitedBulks] = cmdId;
          }
        }
        catch (SQLException x) {
        	logger.error("nextBulk() ", x);
        	//  clean up resources (result set and prepared statement)  
        	releaseResources();
          	throw new SyncSourceException(x.getMessage());
        }
        if (logger.isDebugEnabled()) {
        	Runtime r = Runtime.getRuntime();
        	logger.debug("nextBulk(); " + cmdBufferCount + " SyncCommands, total memory: " 
			    	+ r.totalMemory() 
			        + " ,free memory: " + r.freeMemory());             	
        }
        // A partial bulk is copied into an array of exact length; hasNextBulk then reports no more
        // bulks.
        if (cmdBufferCount == bulkSize)
        	return cmdBuffer;
    	SyncCommand[] cmds = new SyncCommand[cmdBufferCount];
    	System.arraycopy(cmdBuffer, 0, cmds, 0, cmdBufferCount);
        return cmds;
      }

      protected boolean hasNextResult() throws SQLException 
	  {
		// The first call prepares and executes the select.
		if (rs == null) {
		      stmt = conn.prepareStatement(selectStmt);
    		  rs = stmt.executeQuery();
		}
		if (rs.next()) {
			return true;
		}
		// Once the rows are exhausted the cursor is closed and rs set to null, so a later call
		// would run the query again.
		try {
	        if (rs != null) {
	        	rs.close();
	        	rs = null;
	        }
	        if (stmt != null) {
	        	stmt.close();
	        	stmt = null;
	        }
		} catch (SQLException x) {
    		rs = null;
    		stmt = null;
		}
        return false;
	  }

      /**
       * A bulk that exactly fills the buffer reports more even when the table is exhausted; the
       * next call then returns an empty array.
       */
      public boolean hasNextBulk() { return cmdBufferCount == bulkSize; }

      public void commitBulk() throws SyncSourceException
      {
    	// Empty bulks are not counted, so no delete uses a key slot they never filled.
    	if (cmdBufferCount > 0) {
	      	uncommitedBulks++;
    	}
      	// For example with a maximum of 3, the third non-empty commit triggers the delete and
      	// resets the counter.
      	if (uncommitedBulks == maxUncommitedBulks) {
      		releaseResources();
      	}
      }

      public void rollbackBulk() throws SyncSourceException
      {
      	releaseResources();
      }

      public void close() throws SyncSourceException {
	  	releaseResources();
      }
      
	  protected void releaseResources() throws SyncSourceException 
	  {
	    try {
        if (rs != null) {
          rs.close();
          rs = null;
        }
        if (stmt != null) {
          stmt.close();
          stmt = null;
        }
	    } catch (SQLException x) {
        rs = null;
        stmt = null;
	    }
	    PreparedStatement dStmt = null;
	    try {
	      if (uncommitedBulks > 0) {
	    	// delete processed rows
	    	dStmt = conn.prepareStatement(deleteStmt);
	        // Uses the key of the last committed bulk; since keys ascend, this covers every
	        // earlier committed bulk.
	        dStmt.setInt(1, bulkLastCmdId[uncommitedBulks-1]);
	        dStmt.executeUpdate();
	        dStmt.close();
	      	uncommitedBulks = 0;
	      }
	    }
	    catch (SQLException x) {
	    	try {
	    		if (dStmt != null) dStmt.close();
	    	} catch (SQLException e) {
	    	}
      		// The counter is reset even when the delete fails, so those rows stay in the table and
      		// are read again by a later query.
      		uncommitedBulks = 0;
	    	throw new SyncSourceException(x.getMessage());
	    }
	    // conn.commit() may fail 
        try {
    		// A failed commit is only logged and not rethrown.
    		conn.commit();
        } catch (SQLException x) {
        	logger.error("commit failed", x);
        }
	  }
	}
}
