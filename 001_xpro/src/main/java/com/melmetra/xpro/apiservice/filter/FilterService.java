/*
 * Declares the remote filter operations; each takes the caller's SessionCxt first and may throw
 * RemoteException. select opens a result set for a list context in a given order, fetch reads a
 * batch from a start position and size, and removeSelection drops index ranges, the last two keyed
 * by a specification string.
 */
package com.melmetra.xpro.apiservice.filter;

import com.melmetra.xpro.apiservice.SessionCxt;
import com.melmetra.xpro.apiservice.TBoolean;
import com.melmetra.xpro.apiservice.TInteger;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * Remote filter service.
 */
public interface FilterService extends Remote {

	public FilterData get(SessionCxt sessionCxt, int filterId) throws RemoteException;

	public boolean remove(SessionCxt sessionCxt, int filterId) throws RemoteException;

	public FilterDataHolder update(SessionCxt sessionCxt, FilterData filter, TBoolean[] matches) throws RemoteException;

	public ResultSetData select(SessionCxt sessionCxt, int listContextId, int orderAttribute, int orderType) throws RemoteException;

	public FilterData[] fetch(SessionCxt sessionCxt, String specification, int startAt, int batchSize) throws RemoteException;

	public int removeSelection(SessionCxt sessionCxt, String specification, TInteger[] indexRanges) throws RemoteException;

}
