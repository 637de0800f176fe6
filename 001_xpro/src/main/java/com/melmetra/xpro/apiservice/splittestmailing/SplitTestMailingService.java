/*
 * Has the same three-call shape as the split test service: get by id, selectAll to open a result
 * set, and fetchBOs to page it by remoteRefId, index and direction.
 */
package com.melmetra.xpro.apiservice.splittestmailing;

import com.melmetra.xpro.apiservice.SessionCxt;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * Remote split test mailing service (read only).
 */
public interface SplitTestMailingService extends Remote {

	public SplitTestMailingData get(SessionCxt sessionCxt, int id) throws RemoteException;

	public ResultSetData selectAll(SessionCxt sessionCxt) throws RemoteException;

	public SplitTestMailingData[] fetchBOs(SessionCxt sessionCxt, String remoteRefId, int index, int direction) throws RemoteException;
}
