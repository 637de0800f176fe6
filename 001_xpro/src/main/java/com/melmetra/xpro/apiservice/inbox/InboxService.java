/*
 * Declares the remote operations on received messages as a Remote interface; every method takes a
 * SessionCxt first and can throw RemoteException. Four select methods return an inbox
 * ResultSetData. fetch and removeSelection then take a remote reference string and work by index
 * or index ranges. The single-message methods take an int id and return the message bean, a
 * boolean, or strings.
 */
package com.melmetra.xpro.apiservice.inbox;

import com.melmetra.xpro.apiservice.SessionCxt;
import com.melmetra.xpro.apiservice.TDatetime;
import com.melmetra.xpro.apiservice.TInteger;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * Remote port of the inbox: selects, reads and removes received messages.
 */
public interface InboxService extends Remote {
	/**
	 * selectAfter and selectBefore take one TDatetime bound, selectBetween takes two and selectAll
	 * takes none; the recipient context reference and attribute ids are passed the same way in all
	 * four.
	 */
	public ResultSetData selectAfter(SessionCxt sessionCxt, TDatetime date, String recipientContextRefId, int[] attributeIds) throws RemoteException;

	public ResultSetData selectBefore(SessionCxt sessionCxt, TDatetime date, String recipientContextRefId, int[] attributeIds) throws RemoteException;

	public ResultSetData selectBetween(SessionCxt sessionCxt, TDatetime startDate, TDatetime stopDate, String recipientContextRefId, int[] attributeIds) throws RemoteException;

	public ResultSetData selectAll(SessionCxt sessionCxt, String recipientContextRefId, int[] attributeIds) throws RemoteException;

	public InboxMessageData get(SessionCxt sessionCxt, int id) throws RemoteException;

	public boolean remove(SessionCxt sessionCxt, int id) throws RemoteException;

	public InboxMessageData[] fetch(SessionCxt sessionCxt, String remoteRefId, int index, int direction) throws RemoteException;

	/**
	 * Returns an int count from the remote side rather than a per-range result, so the caller
	 * learns only the total.
	 */
	public int removeSelection(SessionCxt sessionCxt, String remoteRefId, TInteger[] indexRanges) throws RemoteException;

	public String getHeaders(SessionCxt sessionCxt, int id) throws RemoteException;

	public String getSubject(SessionCxt sessionCxt, int id) throws RemoteException;

	public String getFlatText(SessionCxt sessionCxt, int id) throws RemoteException;

	/**
	 * Opens a stream over the MIME message and returns its remote reference id.
	 */
	public String createStream(SessionCxt sessionCxt, int id) throws RemoteException;
}
