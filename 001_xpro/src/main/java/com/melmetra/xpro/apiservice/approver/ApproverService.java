/*
 * Declares the approver operations reached over Java RMI. Each method takes a SessionCxt first and
 * declares RemoteException, as a java.rmi.Remote interface requires.
 */
package com.melmetra.xpro.apiservice.approver;

import com.melmetra.xpro.apiservice.SessionCxt;
import com.melmetra.xpro.apiservice.TInteger;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface ApproverService extends Remote {

	public ApproverDataHolder update(SessionCxt sessionCxt, ApproverData approver) throws RemoteException;

	public ApproverData get(SessionCxt sessionCxt, int pk) throws RemoteException;

	public boolean remove(SessionCxt sessionCxt, int pk) throws RemoteException;
	
	public ApproverData[] fetch(SessionCxt sessionCxt, String specification, int startAt, int batchSize) throws RemoteException;

	/**
	 * Unlike fetch, which returns ApproverData directly, both select methods return a
	 * ResultSetData, and selectAll takes no batch size at all.
	 */
	public ResultSetData selectApprover(SessionCxt sessionCxt, int batchSize) throws RemoteException;
	
	public ResultSetData selectAll(SessionCxt sessionCxt) throws RemoteException;
	
	public int removeSelection(SessionCxt sessionCxt, String filter, TInteger[] allocations) throws RemoteException;

}
