/*
 * Offers get by id, selectAll to open a result set, and fetchBOs to page through that set by its
 * remoteRefId from a given index in a given direction.
 */
package com.melmetra.xpro.apiservice.splittest;

import com.melmetra.xpro.apiservice.SessionCxt;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * Remote split test service (read only).
 */
public interface SplitTestService extends Remote {

	public SplitTestData get(SessionCxt sessionCxt, int id) throws RemoteException;

	public ResultSetData selectAll(SessionCxt sessionCxt) throws RemoteException;

	public SplitTestData[] fetchBOs(SessionCxt sessionCxt, String remoteRefId, int index, int direction) throws RemoteException;
}
