/*
 * Declares the remote mailing template operations, each taking the session context first and
 * throwing RemoteException. get, remove and update work on one template, and select opens a result
 * set that fetch and removeSelection then address.
 */
package com.melmetra.xpro.apiservice.mailingtemplate;

import com.melmetra.xpro.apiservice.SessionCxt;
import com.melmetra.xpro.apiservice.TBoolean;
import com.melmetra.xpro.apiservice.TInteger;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * Remote mailing template service.
 */
public interface MailingTemplateService extends Remote {

	public MailingTemplateData get(SessionCxt sessionCxt, int id) throws RemoteException;

	public boolean remove(SessionCxt sessionCxt, int id) throws RemoteException;

	public MailingTemplateDataHolder update(SessionCxt sessionCxt, MailingTemplateData template, TBoolean[] changedAttributes) throws RemoteException;

	public ResultSetData select(SessionCxt sessionCxt, int listId, int orderAttribute, int orderType) throws RemoteException;

	/**
	 * Takes a remoteRefId string of the kind select returns inside ResultSetData.
	 */
	public MailingTemplateData[] fetch(SessionCxt sessionCxt, String remoteRefId, int index, int direction) throws RemoteException;

	public int removeSelection(SessionCxt sessionCxt, String remoteRefId, TInteger[] indexRanges) throws RemoteException;
}
