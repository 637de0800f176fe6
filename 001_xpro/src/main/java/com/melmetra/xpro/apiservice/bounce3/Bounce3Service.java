/*
 * Declares the bounce operations reached over Java RMI. Each method takes a SessionCxt first and
 * declares RemoteException, as a java.rmi.Remote interface requires. Its method signatures match
 * Bounce2Service. Its BounceData and ResultSetData are the bounce3 package types that
 * BounceService also imports, so changing them affects both interfaces.
 */
package com.melmetra.xpro.apiservice.bounce3;

import com.melmetra.xpro.apiservice.SessionCxt;
import com.melmetra.xpro.apiservice.TDatetime;
import com.melmetra.xpro.apiservice.TInteger;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface Bounce3Service extends Remote {

	public BounceData get(SessionCxt sessionCxt, int pk) throws RemoteException;

	public boolean remove(SessionCxt sessionCxt, int pk) throws RemoteException;

	public BounceData[] fetch(SessionCxt sessionCxt, String specification, int startAt, int batchSize) throws RemoteException;
	
	/**
	 * Each select method takes a lang string and an int array named fields after its own selection
	 * arguments, which the select methods of BounceService do not.
	 */
	public ResultSetData selectAll(SessionCxt sessionCxt, String lang, int[] fields) throws RemoteException;

	public ResultSetData selectAfter(SessionCxt sessionCxt, TDatetime date, String lang, int[] fields) throws RemoteException;

	public ResultSetData selectBefore(SessionCxt sessionCxt, TDatetime date, String lang, int[] fields) throws RemoteException;

	public ResultSetData selectBetween(SessionCxt sessionCxt, TDatetime start, TDatetime end, String lang, int[] fields) throws RemoteException;

	public ResultSetData selectByMailingId(SessionCxt sessionCxt, int mailingId, String lang, int[] fields) throws RemoteException;

	public ResultSetData selectByListId(SessionCxt sessionCxt, int listId, String lang, int[] fields) throws RemoteException;

	public ResultSetData selectBounceGeneric(SessionCxt sessionCxt, int[] mailingIds, int[] listIds, int[] bounceTypes, TDatetime start, TDatetime end, String lang, int[] fields) throws RemoteException;

	public int removeSelection(SessionCxt sessionCxt, String filter, TInteger[] allocations) throws RemoteException;

	/**
	 * createStream and the three get methods below each take one int key, the same key type that
	 * get and remove use, and return a String.
	 */
	public String createStream(SessionCxt sessionCxt, int pk) throws RemoteException;
	
	public String getSubject(SessionCxt sessionCxt, int pk) throws RemoteException;

	public String getFlatText(SessionCxt sessionCxt, int pk) throws RemoteException;

	public String getHeaders(SessionCxt sessionCxt, int pk) throws RemoteException;

}
