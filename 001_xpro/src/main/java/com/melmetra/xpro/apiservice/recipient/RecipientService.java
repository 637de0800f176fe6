/*
 * Declares the remote recipient operations as an RMI-style port. Every method takes a session id
 * first and throws RemoteException, so each call can fail in transport as well as in the service.
 * The lookups return a RowSetData: find1, the key, id and sending lookups, and createRowSet. Calls
 * that change data go through a context or row set reference: the setAttributeValue variants,
 * deleteRecipients, updateRecipient and batch. fetchRecipientContext, fetchAttributes,
 * fetchRecipients and isUpToDate read.
 */
package com.melmetra.xpro.apiservice.recipient;

import com.melmetra.xpro.apiservice.TInteger;
import com.melmetra.xpro.apiservice.TString;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * Remote recipient service: recipient contexts, recipient queries, updates and batches.
 */
public interface RecipientService extends Remote {
	public RecipientContextData fetchRecipientContext(String sessionId) throws RemoteException;

	public AttrData[] fetchAttributes(String sessionId, String contextRefId, int startIndex) throws RemoteException;

	/**
	 * Takes the filter both as an id and as a statement string, and the sort as an attribute id
	 * plus an order type.
	 */
	public RowSetData find1(String sessionId, String contextRefId, int listContextId, int filterId, String filterStmt, int orderAttrId, int orderType) throws RemoteException;

	public RowSetData findByKey(String sessionId, String contextRefId, String key) throws RemoteException;

	public RowSetData findAllByKey(String sessionId, String contextRefId, String key) throws RemoteException;

	public RowSetData findByKeys(String sessionId, String contextRefId, TString[] keys) throws RemoteException;

	public RowSetData findAllByKeys(String sessionId, String contextRefId, TString[] keys) throws RemoteException;

	public RowSetData findByIds(String sessionId, String contextRefId, int[] recipientIds) throws RemoteException;

	public RowSetData findBySending(String sessionId, String contextRefId, long sendingId) throws RemoteException;

	public RowSetData createRowSet(String sessionId, String contextRefId) throws RemoteException;

	public boolean isUpToDate(String sessionId, String contextRefId) throws RemoteException;

	public boolean setAttributeValue(String sessionId, String contextRefId, AttrUpdate update) throws RemoteException;

	public boolean setAttributeValue1(String sessionId, String rowSetRefId, AttrUpdate update) throws RemoteException;

	/**
	 * Differs from setAttributeValue1 only by the index ranges, which take the same TInteger[]
	 * form that deleteRecipients takes.
	 */
	public boolean setAttributeValue2(String sessionId, String rowSetRefId, AttrUpdate update, TInteger[] indexRanges) throws RemoteException;

	public RecipientData[] fetchRecipients(String sessionId, String rowSetRefId, int index, int direction) throws RemoteException;

	public int deleteRecipients(String sessionId, String rowSetRefId, TInteger[] indexRanges) throws RemoteException;

	/**
	 * Returns a holder rather than the recipient itself, so a failed update can come back as its
	 * UpdExcDesc instead of only as an exception.
	 */
	public RecipientDataHolder updateRecipient(String sessionId, String rowSetRefId, RecipientUpdate update) throws RemoteException;

	/**
	 * Works on a context reference, not a row set reference, and answers with a TInteger array
	 * instead of a single value.
	 */
	public TInteger[] batch(String sessionId, String contextRefId, BatchUpdData data) throws RemoteException;
}
