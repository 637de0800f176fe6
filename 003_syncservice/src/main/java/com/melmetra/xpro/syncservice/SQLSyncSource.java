package com.melmetra.xpro.syncservice;

import com.melmetra.xpro.sync.SyncCommand;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.LineNumberReader;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * <code>SQLSyncSource</code> implements wrapper for JDBC source. It reads
 * configuration paramaters using properties file, read in <code>configure()</code>.
 * It overrides <code>querySyncCommands()</code> method to fullfil actual
 * execution details.
 */
public class SQLSyncSource extends BulkSyncSource {

    /**
     * The logger
     */
    private static final Logger logger = LoggerFactory.getLogger(SQLSyncSource.class.getName());

    /**
     * the identifier for the integer value type
     */
    public final static String INTEGER_LAST_SYNC_VALUE_TYPE = "INTEGER";

    /**
     * the identifier for the long value type
     */
    public final static String LONG_LAST_SYNC_VALUE_TYPE = "LONG";

    /**
     * the identifier for the timestamp value type
     */
    public final static String TIMESTAMP_LAST_SYNC_VALUE_TYPE = "TIMESTAMP";

    /**
     * need a bulk result set to implement lastSyncValue feature
     */
    protected SQLBulkResultSet bulkResultSet;

    /**
     * the actual jdbc select statement. Should deliver
     * a result set ordered by sync column
     */
    protected String selectStmt;

    /**
     * the type of last sync value
     */
    protected String lastSyncValueType;

    /**
     * the file where the last sync value is saved
     */
    protected File lastSyncValueFile;

    /**
     * the last sync value
     */
    protected String lastSyncValue;

    /**
     * the column id of the email
     */
    protected int emailColumnId;

    /**
     * the column id of the last sync value
     */
    protected int lastSyncValueColumnId;

    /**
     * the list of columns to access form the result set. The column id
     * starts from 1. attrColumnIds, attributeNames and sqlReader must
     * have the same order.
     */
    protected int[] attrColumnIds;

    /**
     * the list of the names should be set in melmetra for each single column.
     * attrColumnIds, attributeNames and sqlReader must have the same order.
     */
    protected String[] attributeNames;

    /**
     * the list of resultset readers assigned to the corresponding column.
     * attrColumnIds, attributeNames and sqlReader must have the same order.
     */
    protected ResultSetReader[] sqlReader;

    /**
     * The list of mailing lists to subscribe newsubscribers
     */
    protected String[] listOfMailingList;

    /**
     * reads the JDBC source specific configuration file and initializes the
     * reader fields for the algorithm used by the parent class to access the
     * configuration backend.
     *
     * @param  syncCall the class implementing the sync call
     * @param  configFile the configuration file for the source
     * @throws SyncSourceException sync source exception
     */
    public void configure(SyncCall syncCall, File configFile) throws SyncSourceException {
        try {
            setSyncCall(syncCall);

            logger.info("reading config file [" + configFile.getPath() + "]");
            System.out.println("reading config file [" + configFile.getPath() + "]");
            Properties props = new Properties();
            FileInputStream fin = new FileInputStream(configFile);
            props.load(fin);
            fin.close();

            // set sync source name
            setSyncSourceName(getProperty(props, "sync.source.name", configFile));

            //
            // read interval
            // this interval value is in seconds
            String tmp = getProperty(props, "sync.source.interval", configFile);
            // The interval is configured in seconds but stored in milliseconds, so 30 becomes
            // 30000; values above 2147483 seconds overflow the int.
            setSyncInterval(Integer.parseInt(tmp) * 1000);

            //
            // read bulk size
            tmp = getProperty(props, "sync.source.bulksize", configFile);
            int bulkSize = Integer.parseInt(tmp);
            // Bulk size is capped at 10000 records per bulk; smaller and zero or negative values
            // pass through unchanged.
            if (bulkSize > 10000) {
                bulkSize = 10000; // max 10000
            }
            setBulkSize(bulkSize);

            //
            // configure JDBC connection
            String jdbcDriverName = getProperty(props, "db.driverName", configFile);
            // Loading the driver class registers it with DriverManager; an unknown name fails
            // configuration here as a fatal error.
            Class.forName(jdbcDriverName);
            jdbcURL = getProperty(props, "db.connectionURL", configFile);
            dbUser = getProperty(props, "db.connectionName", configFile);
            dbPwd = getProperty(props, "db.connectionPassword", configFile);

            //
            // load file where the last sync value is saved
            String fileName = getProperty(props, "lastSyncValue.file", configFile);
            // The file name is resolved under the service home's config directory, so an absolute
            // path in the property is not honored as such.
            lastSyncValueFile = new File(SyncService.getSyncServiceHome(),
                    "config" + File.separator + fileName);
            // Loading throws when the file is missing or its first line is empty, which aborts
            // configuration.
            loadLastSyncValue();

            selectStmt = getProperty(props, "sql.select", configFile);

            lastSyncValueType = getProperty(props, "sql.lastSyncValue.type", configFile);

            // read column ids
            emailColumnId = Integer.valueOf(props.getProperty("sql.columnIndex.email")).intValue();
            lastSyncValueColumnId = Integer.valueOf(props.getProperty("sql.columnIndex.lastSyncValue")).intValue();
            ArrayList columnIds = new ArrayList();
            ArrayList columnReader = new ArrayList();
            ArrayList attrNames = new ArrayList();
            int attrID = 1;
            int columnId = Integer.valueOf(props.getProperty("sql.columnIndex.attr." + attrID, "0")).intValue();
            String attrName = props.getProperty("melmetra.attr.name." + attrID);

            // Attributes are numbered from 1 and read until the first gap; an index of 0 or a
            // missing name ends the list, so later entries are ignored.
            while (columnId != 0 && attrName != null) {
                columnIds.add(Integer.valueOf(columnId));
                attrNames.add(attrName.trim());
                String columnType = props.getProperty("sql.columnIndex.type." + attrID);
                // The reader type may be null when its property is absent; createReader decides
                // what that means.
                columnReader.add(ResultSetReader.createReader(columnType));

                ++attrID;
                columnId = Integer.valueOf(props.getProperty("sql.columnIndex.attr." + attrID, "0")).intValue();
                attrName = props.getProperty("melmetra.attr.name." + attrID);
            }

            // initialize column arrays
            attrColumnIds = new int[columnIds.size()];
            for (int i = 0; i < columnIds.size(); i++) {
                attrColumnIds[i] = ((Integer) columnIds.get(i)).intValue();
            }

            // initialize attribute arrays
            attributeNames = new String[attrNames.size()];
            attributeNames = (String[]) attrNames.toArray(attributeNames);

            sqlReader = new ResultSetReader[columnReader.size()];
            sqlReader = (ResultSetReader[]) columnReader.toArray(sqlReader);

            //
            // read mailling-list-name
            ArrayList mailingListNames = new ArrayList();
            int id = 1;
            String mailingListName = props.getProperty("melmetra.list.name." + id);
            // Mailing lists are also numbered from 1 and stop at the first missing number.
            while ( null != mailingListName ) {
                mailingListNames.add(mailingListName.trim());

                id++;
                mailingListName = props.getProperty("melmetra.list.name." + id);
            }

            listOfMailingList = new String[mailingListNames.size()];
            listOfMailingList = (String[]) mailingListNames.toArray(listOfMailingList);

        } catch (Exception x) {
            logger.error("fatal error", x);
            x.printStackTrace();
            // Every configuration error becomes fatal, which stops the sync thread instead of
            // retrying.
            throw new FatalSyncSourceException(
                    x.getMessage());
        }
    }

    /**
     * returns an instance of the bulk result set. Note the SQLBulkResultSet
     * must prepare and execute the java.sql.PreparedStatement
     *
     * @return Cursor for iteration over the SyncCommands.
     * @throws SyncSourceException sync source exception
     */
    protected BulkResultSet querySyncCommands() throws SyncSourceException {
        // A new result set is created per synchronization run and kept so commit and rollback can
        // close it.
        bulkResultSet = new SQLBulkResultSet();
        return bulkResultSet;
    }

    /**
     * stores the synced value in the last sync value file and closes the
     * bulk result set
     *
     * @throws SyncSourceException sync source exception
     */
    protected void commit() throws SyncSourceException {
        try {
            // The last sync value is written before the result set is closed, so a failed close
            // cannot lose the stored position.
            commitLastSyncValue(bulkResultSet.getLastSyncValue());
            bulkResultSet.close();
            bulkResultSet = null;
        } catch (IOException x) {
            throw new SyncSourceException(x.getMessage());
        }
    }

    /**
     * closes the bulk result set without storing the synced value
     *
     * @throws SyncSourceException sync source exception
     */
    protected void rollback() throws SyncSourceException {
        // Rollback keeps the stored last sync value, so the same rows are read again on the next
        // run.
        bulkResultSet.close();
        bulkResultSet = null;
    }

    /**
     * Reads only the first line of the file; it must hold the value in the format expected by the
     * configured type.
     */
    protected void loadLastSyncValue() throws Exception {
        LineNumberReader reader = new LineNumberReader(new FileReader(lastSyncValueFile));
        String value = reader.readLine();
        reader.close();

        if (value != null && !"".equals(value)) {
            lastSyncValue = value;
            logger.info("reading last sync value: " + lastSyncValue);
        } else {
            throw new Exception("Can't read out the file " + lastSyncValueFile);
        }
    }

    protected void commitLastSyncValue(String uncommitedLastSyncValue) throws IOException {
        // Writes only when a new value was seen and it differs, so an empty run leaves the file
        // untouched.
        if (uncommitedLastSyncValue != null && !lastSyncValue.equals(uncommitedLastSyncValue)) {
            // The file is overwritten rather than appended, keeping it a single line.
            FileWriter writer = new FileWriter(lastSyncValueFile);
            writer.write(uncommitedLastSyncValue);
            writer.close();
            lastSyncValue = uncommitedLastSyncValue;
        }
    }

    /**
     * this class implements a bulk result set
     */
    protected class SQLBulkResultSet implements BulkResultSet {

        /**
         * state of bulk result set
         */
        protected boolean nextBulk;

        /**
         * keeps the value of the uncomitted last sync value. After a bulk of
         * SyncCommands where committed, the key of the last record fetched from
         * the result set is kept in this field.
         */
        protected String uncommitedLastSyncValue;

        /**
         * the java.sql.PreparedStatement
         */
        protected PreparedStatement stmt;

        /**
         * the java.sql.ResultSet
         */
        protected ResultSet rs;

        /**
         * constructor creates prepared statement and executes it
         *
         * @throws SyncSourceException sync source exception
         */
        protected SQLBulkResultSet() throws SyncSourceException {
            nextBulk = true;
            uncommitedLastSyncValue = null;
            stmt = null;
            rs = null;
            try {
                stmt = prepareStatement();
                rs = stmt.executeQuery();
            } catch (SQLException x) {
                throw new SyncSourceException(x.getMessage());
            }
        }

        /**
         * should return true until the last bulk
         *
         * @return boolean true/false
         */
        public boolean hasNextBulk() {
            return nextBulk;
        }

        /**
         * should return the next bulk, if the end
         * of the records is not reached
         *
         * @return SyncCommand[] SyncCommand[]
         * @throws SyncSourceException sync source exception
         */
        public SyncCommand[] nextBulk() throws SyncSourceException {
            List result = new ArrayList();
            try {
                SyncCommand syncCommand = null;
                String email = null;
                // The size check counts commands, not rows, so a row adds one insert/update plus
                // one subscribe per list and a bulk can exceed bulkSize by up to that many. When
                // rs.next() returns false, nextBulk is cleared and hasNextBulk reports the end.
                while (result.size() < bulkSize && (nextBulk = rs.next())) {
                    // reads email
                    email = rs.getString(emailColumnId);
                    syncCommand = new SyncCommand();
                    syncCommand.setEmail(email);
                    syncCommand.setCommandType("INS_UPD");

                    // set attributes
                    for (int i = 0; i < attributeNames.length; i++) {
                        syncCommand.addAttribute(attributeNames[i], sqlReader[i].getObject(rs, attrColumnIds[i]));
                    }

                    // add new insert or update command to the result list
                    try {
                        // try to read the uncommited sync value to check its value
                        uncommitedLastSyncValue = getLastSyncValue(rs);
                        if (uncommitedLastSyncValue == null) {
                            // A null here means either the type is unknown, which is fatal, or a
                            // known type produced no value.
                            if (INTEGER_LAST_SYNC_VALUE_TYPE.equalsIgnoreCase(lastSyncValueType) ||
                                    LONG_LAST_SYNC_VALUE_TYPE.equalsIgnoreCase(lastSyncValueType) ||
                                    TIMESTAMP_LAST_SYNC_VALUE_TYPE.equalsIgnoreCase(lastSyncValueType)) {

                                throw new SyncSourceException("Illegal lastSyncValue: null");
                            } else {
                                throw new FatalSyncSourceException(
                                        "Illegal value <sql.lastSyncValue.type>: " + lastSyncValueType);
                            }
                        }
                    } catch (SQLException x) {
                        // A column index beyond the column count is a configuration error and is
                        // reported as fatal instead of retried.
                        ResultSetMetaData md = rs.getMetaData();
                        int max = md.getColumnCount();
                        if (lastSyncValueColumnId > max) {
                            throw new FatalSyncSourceException(
                                    "Illegal value <sql.columnIndex.lastSyncValue>: " +
                                            lastSyncValueColumnId + "; maximum column count is " + max);
                        }
                        throw new SyncSourceException(x.getMessage());
                    }

                    result.add(syncCommand);
                    
                    //
                    // add new subscribe commands for each mailing-list
                    for (int i = 0; i < listOfMailingList.length; i++) {
                        syncCommand = new SyncCommand();
                        syncCommand.setCommandType("SUBSCRIBE");
                        syncCommand.setOptionalData(listOfMailingList[i]);
                        syncCommand.setEmail(email);

                        result.add(syncCommand);
                    }
                }
            } catch (SQLException x) {
                throw new SyncSourceException(x.getMessage());
            }

            if (logger.isDebugEnabled()) {
                Runtime r = Runtime.getRuntime();
                logger.debug("nextBulk(); " + result.size() + " SyncCommands" +
                        ", total memory: " + r.totalMemory() +
                        " ,free memory: " + r.freeMemory());
            }

            SyncCommand[] evts = new SyncCommand[result.size()];
            evts = (SyncCommand[]) result.toArray(evts);
            return evts;
        }

        /**
         * nothing to do here, the last sync value is stored in
         * <code>commit()</code>
         *
         * @throws SyncSourceException sync source exception
         */
        public void commitBulk() throws SyncSourceException {
        }

        /**
         * nothing to do here
         *
         * @throws SyncSourceException sync source exception
         */
        public void rollbackBulk() throws SyncSourceException {
        }

        /**
         * return the uncommited last sync value of the current
         * bulk
         *
         * @return the uncommited last sync value
         */
        public String getLastSyncValue() {
            return uncommitedLastSyncValue;
        }

        /**
         * closes the result set and the statement and commits
         * the connection
         */
        public void close() {
            // Clearing the flag first ends bulk iteration even when closing the cursor fails.
            nextBulk = false;
            try {
                if (rs != null) {
                    rs.close();
                }
            } catch (SQLException x) {
                logger.error("close result set", x);
            }

            try {
                if (stmt != null) {
                    stmt.close();
                }
            } catch (SQLException x) {
                logger.error("close statement", x);
            }

            try {
                // The commit ends the read transaction on the shared connection; errors are only
                // logged.
                conn.commit();
            } catch (SQLException x) {
                logger.error("commit connection", x);
            }
        }

        /**
         * extract the last sync value from the result set
         *
         * @param rs the result set
         * @return String String
         * @throws SQLException SQL exception
         */
        protected String getLastSyncValue(ResultSet rs) throws SQLException {
            if (INTEGER_LAST_SYNC_VALUE_TYPE.equalsIgnoreCase(lastSyncValueType)) {
                return String.valueOf(rs.getInt(lastSyncValueColumnId));
            } else if (LONG_LAST_SYNC_VALUE_TYPE.equalsIgnoreCase(lastSyncValueType)) {
                return String.valueOf(rs.getLong(lastSyncValueColumnId));
            } else if (TIMESTAMP_LAST_SYNC_VALUE_TYPE.equalsIgnoreCase(lastSyncValueType)) {
                // Timestamps are stored as epoch milliseconds; a NULL column throws a
                // NullPointerException here, not an SQLException.
                return String.valueOf(rs.getTimestamp(lastSyncValueColumnId).getTime());
            } else {
                return null;
            }
        }

        /**
         * prepares the SQL statement and fills the last sync value into it
         *
         * @return the prepared statement
         * @throws SQLException SQL exception
         */
        protected PreparedStatement prepareStatement() throws SQLException {
            // The select must have exactly one parameter, the last sync value; an unknown type
            // leaves it unbound.
            PreparedStatement stmt = conn.prepareStatement(selectStmt);

            if (INTEGER_LAST_SYNC_VALUE_TYPE.equalsIgnoreCase(lastSyncValueType)) {
                stmt.setInt(1, Integer.parseInt(lastSyncValue));
            } else if (LONG_LAST_SYNC_VALUE_TYPE.equalsIgnoreCase(lastSyncValueType)) {
                stmt.setLong(1, Long.parseLong(lastSyncValue));
            } else if (TIMESTAMP_LAST_SYNC_VALUE_TYPE.equalsIgnoreCase(lastSyncValueType)) {
                // The stored milliseconds are turned back into a Timestamp, matching the format
                // written by getLastSyncValue.
                stmt.setTimestamp(1, new Timestamp(Long.parseLong(lastSyncValue)));
            }

            return stmt;
        }
    }
}
