/*
 * Sends a fixed batch of eleven sample sync commands for four test addresses through the stored
 * SyncCall each time doSynchronize runs. configure must be called first: it stores the SyncCall
 * and reads the source name and the interval from a properties file. open and close do nothing.
 */
package com.melmetra.xpro.syncservice;

import com.melmetra.xpro.sync.SyncCommand;

import java.io.File;
import java.io.FileInputStream;
import java.util.Properties;

/**
 * This class implements only sampling data for test.
 */

public class TestSyncSource implements SyncSource
{
  protected SyncCall syncCall;
  protected String syncSourceName;
  protected int syncInterval;

  public TestSyncSource() {}

  public void configure(SyncCall syncCall, File configFile) throws SyncSourceException
  {
	this.syncCall = syncCall;

	Properties props = new Properties();
    try {
      props.load(new FileInputStream(configFile));
    }
    catch (Exception x) {
    	// Any load failure, including a missing file, becomes a FatalSyncSourceException that
    	// keeps only the original message.
    	throw new FatalSyncSourceException(x.getMessage());
    }

    syncSourceName = props.getProperty("sync.source.name");
    if (syncSourceName == null) throw new FatalSyncSourceException("Property <sync.source.name> not found in file " + configFile);
    String tmp = props.getProperty("sync.source.interval");
    if (tmp == null) throw new FatalSyncSourceException("Property <sync.source.interval> not found in file " + configFile);
    // The interval is configured in seconds and stored in milliseconds, so "30" becomes 30000; a
    // non-numeric value throws NumberFormatException unwrapped.
    syncInterval = Integer.parseInt(tmp) * 1000;
  }

  public void open() throws SyncSourceException
  {
  }

  /**
   * @return sync interval in milliseconds
   */
  public int getSyncInterval() {
    return syncInterval;
  }

  public void doSynchronize() throws SyncSourceException
  {
	// Covers each command type: member1 and member2 are inserted with attributes and subscribed,
	// member3 is inserted, subscribed to two lists and updated, and member4 is inserted then
	// deleted.
	SyncCommand evts[] = new SyncCommand[11];
	evts[0] = new SyncCommand("member1@test.test", "INSERT", null);
	evts[0].addAttribute("attr1", "123");
	evts[1] = new SyncCommand("member1@test.test", "SUBSCRIBE", "list1");

	evts[2] = new SyncCommand("member2@test.test", "INSERT", null);
	evts[2].addAttribute("attr1", "123");
	evts[2].addAttribute("attr2", "456");
	evts[3] = new SyncCommand("member2@test.test", "SUBSCRIBE", "list1");
	evts[4] = new SyncCommand("member2@test.test", "SUBSCRIBE", "list2");

	evts[5] = new SyncCommand("member3@test.test", "INSERT", null);
	evts[6] = new SyncCommand("member3@test.test", "SUBSCRIBE", "list2");
	evts[7] = new SyncCommand("member3@test.test", "SUBSCRIBE", "list1");
	evts[8] = new SyncCommand("member3@test.test", "UPDATE", null);
	evts[8].addAttribute("attr2", "123");

	evts[9] = new SyncCommand("member4@test.test", "INSERT", null);
	evts[10] = new SyncCommand("member4@test.test", "DELETE", null);
    try {
      syncCall.call(syncSourceName, evts);
    }
    catch (Exception x) {
      // Failures of the call are only printed, so doSynchronize does not throw for them.
      x.printStackTrace();
    }
  }

  public void close() throws SyncSourceException
  {
  }

  public String getSyncSourceName() {
    return syncSourceName;
  }
}
