/*
 * Declares the bounce operations reached over Java RMI. Each method takes a SessionCxt first and
 * declares RemoteException, as a java.rmi.Remote interface requires. Its BounceData and
 * ResultSetData are imported from the bounce3 package, so it shares those types with
 * Bounce3Service, and a change to them affects both interfaces. Records are read by int key, as a
 * paged array, or as a ResultSetData from the select methods.
 */
package com.melmetra.xpro.apiservice.bounce;

import com.melmetra.xpro.apiservice.SessionCxt;
import com.melmetra.xpro.apiservice.TDatetime;
import com.melmetra.xpro.apiservice.TInteger;
import com.melmetra.xpro.apiservice.bounce3.BounceData;
import com.melmetra.xpro.apiservice.bounce3.ResultSetData;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface BounceService extends Remote {

	public BounceData get(SessionCxt sessionCxt, int pk) throws RemoteException;

	public boolean remove(SessionCxt sessionCxt, int pk) throws RemoteException;

	public BounceData[] fetch(SessionCxt sessionCxt, String specification, int startAt, int batchSize) throws RemoteException;
	
	public ResultSetData selectAll(SessionCxt sessionCxt) throws RemoteException;

	public ResultSetData selectAfter(SessionCxt sessionCxt, TDatetime date) throws RemoteException;

	public ResultSetData selectBefore(SessionCxt sessionCxt, TDatetime date) throws RemoteException;

	public ResultSetData selectBetween(SessionCxt sessionCxt, TDatetime start, TDatetime end) throws RemoteException;

	public ResultSetData selectByMailingId(SessionCxt sessionCxt, int mailingId) throws RemoteException;

	public ResultSetData selectByListId(SessionCxt sessionCxt, int listId) throws RemoteException;

	public int removeSelection(SessionCxt sessionCxt, String filter, TInteger[] allocations) throws RemoteException;

	/**
	 * createStream, getSubject, getFlatText and getHeaders each take one int key and return a
	 * String.
	 */
	public String createStream(SessionCxt sessionCxt, int pk) throws RemoteException;
	
	public String getSubject(SessionCxt sessionCxt, int pk) throws RemoteException;

	public String getFlatText(SessionCxt sessionCxt, int pk) throws RemoteException;

	public String getHeaders(SessionCxt sessionCxt, int pk) throws RemoteException;

}
