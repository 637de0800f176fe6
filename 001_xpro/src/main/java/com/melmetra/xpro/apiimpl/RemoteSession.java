package com.melmetra.xpro.apiimpl;

import com.melmetra.xpro.apiservice.core2.Core2Service;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Base of the sessions that talk to a remote server: keeps the session alive with a heartbeat and
 * queues released remote refs until the next request or until the queue is full.
 */
public abstract class RemoteSession extends AbstractSession {
	/** The number of released refs that are queued before they are sent at once. */
	protected int maxReleasedRefs;

	/**
	 * Guarded by its own monitor: every read or change of it happens inside synchronized
	 * (releasedRefs).
	 */
	protected final List<String> releasedRefs = new ArrayList<String>();

	protected Timer heartbeatTimer;

	protected void scheduleHeartbeat(long heartbeatInterval) {
		// A daemon thread, so a pending heartbeat does not keep the JVM from exiting.
		heartbeatTimer = new Timer("session heartbeat", true);
		// The first run comes after one interval and then one every interval, in milliseconds.
		heartbeatTimer.schedule(new TimerTask() {
			public void run() {
				try {
					// Any call keeps the session alive; this one also hands on the queued
					// releases.
					releaseRefs(fetchReleasedRemoteRefs());
				} catch (Exception x) {
					// the next heartbeat tries again
				}
			}
		}, heartbeatInterval, heartbeatInterval);
	}

	protected void cancelHeartbeat() {
		// Null until scheduleHeartbeat has run.
		if (heartbeatTimer != null) {
			heartbeatTimer.cancel();
		}
	}

	protected void releaseRemoteRef(String id, boolean immediate) {
		String[] ids = null;
		synchronized (releasedRefs) {
			releasedRefs.add(id);
			// With maxReleasedRefs at 3, the third queued id sends all three at once.
			if (immediate || releasedRefs.size() >= maxReleasedRefs) {
				ids = fetchReleasedRemoteRefs();
			}
		}
		// Runs outside the lock so other threads can keep queueing; on a closed session the
		// fetched ids are dropped.
		if (ids != null && !sessionClosed) {
			try {
				releaseRefs(ids);
			} catch (RemoteException x) {
				notify(x);
			}
		}
	}

	protected String[] fetchReleasedRemoteRefs() {
		synchronized (releasedRefs) {
			String[] ids = releasedRefs.toArray(new String[releasedRefs.size()]);
			releasedRefs.clear();
			return ids;
		}
	}

	private void releaseRefs(String[] ids) throws RemoteException {
		((Core2Service) getService("Core2Service")).releaseRef(sessionId(), ids);
	}
}
