/*
 * Calls here identify the session by a plain String sessionId rather than a SessionCxt.
 * createRowSet and selectTestrecipients take a contextRefId and return a RowSetData. That
 * RowSetData's remote reference is what fetchRecipients, deleteRecipients and updateRecipient take
 * as rowSetRefId, so a row set must be created first.
 */
package com.melmetra.xpro.apiservice.testrecipient;

import com.melmetra.xpro.apiservice.TInteger;
import com.melmetra.xpro.apiservice.recipient.RecipientContextData;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * Remote test recipient service: the recipient context of test recipients, their queries and
 * updates.
 */
public interface TestrecipientService extends Remote {
	public RecipientContextData fetchRecipientContext(String sessionId) throws RemoteException;

	public RowSetData createRowSet(String sessionId, String contextRefId, int listContextId) throws RemoteException;

	public RowSetData selectTestrecipients(String sessionId, String contextRefId, int listContextId, int filterId, String filterStmt) throws RemoteException;

	public TestrecipientData[] fetchRecipients(String sessionId, String rowSetRefId, int index, int direction) throws RemoteException;

	/**
	 * indexRanges is given as a TInteger array, and the int result comes back as the server
	 * reports it.
	 */
	public int deleteRecipients(String sessionId, String rowSetRefId, TInteger[] indexRanges) throws RemoteException;

	public TestrecipientDataHolder updateRecipient(String sessionId, String rowSetRefId, TestrecipientUpdate update) throws RemoteException;
}
