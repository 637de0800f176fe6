/*
 * Declares the blacklist operations reached over Java RMI. Each method takes a SessionCxt first
 * and declares RemoteException, as a java.rmi.Remote interface requires. Records come back as
 * BlacklistData from get, findByPattern and fetch. They come back as a ResultSetData from the
 * select methods.
 */
package com.melmetra.xpro.apiservice.blacklist;

import com.melmetra.xpro.apiservice.SessionCxt;
import com.melmetra.xpro.apiservice.TBoolean;
import com.melmetra.xpro.apiservice.TDatetime;
import com.melmetra.xpro.apiservice.TInteger;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface BlacklistService extends Remote {

	public BlacklistData get(SessionCxt sessionCxt, int pk) throws RemoteException;

	public boolean remove(SessionCxt sessionCxt, int pk)
			throws RemoteException;

	public BlacklistDataHolder update(SessionCxt sessionCxt, BlacklistData entry, TBoolean[] matches) throws RemoteException;

	public BlacklistData findByPattern(SessionCxt sessionCxt, String pattern) throws RemoteException;

	public BlacklistData[] fetch(SessionCxt sessionCxt, String specification, int startAt, int batchSize) throws RemoteException;
	
	public ResultSetData selectAll(SessionCxt sessionCxt, int batchSize, int position) throws RemoteException;

	/**
	 * selectAfter and selectBefore take one TDatetime bound and selectBetween takes two; none of
	 * the three takes the batch size and position that selectAll needs.
	 */
	public ResultSetData selectAfter(SessionCxt sessionCxt, TDatetime date) throws RemoteException;

	public ResultSetData selectBefore(SessionCxt sessionCxt, TDatetime date) throws RemoteException;

	public ResultSetData selectBetween(SessionCxt sessionCxt, TDatetime start, TDatetime end) throws RemoteException;

	public int removeSelection(SessionCxt sessionCxt, String filter, TInteger[] allocations) throws RemoteException;

}
