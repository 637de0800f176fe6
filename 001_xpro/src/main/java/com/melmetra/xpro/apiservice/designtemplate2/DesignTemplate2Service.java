/*
 * Declares the remote operations on design collections; every call takes the caller's SessionCxt
 * first and may throw RemoteException. select opens a result set for a list and returns
 * ResultSetData whose remote reference fetch and removeSelection then take, with an index and
 * direction or with index ranges.
 */
package com.melmetra.xpro.apiservice.designtemplate2;

import com.melmetra.xpro.apiservice.SessionCxt;
import com.melmetra.xpro.apiservice.TInteger;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * Remote design template service: import, list and remove design collections and preview their styles.
 */
public interface DesignTemplate2Service extends Remote {

	public UploadData createITCUpload(SessionCxt sessionCxt) throws RemoteException;

	/**
	 * Takes an upload reference id and a target list id, and answers with the imported collection
	 * or the import messages.
	 */
	public ErrorsAndWarnings importITC(SessionCxt sessionCxt, String uploadRefId, int listId) throws RemoteException;

	public ResultSetData select(SessionCxt sessionCxt, int listId) throws RemoteException;

	public DesignCollectionInformationData get(SessionCxt sessionCxt, int id) throws RemoteException;

	public boolean remove(SessionCxt sessionCxt, int id) throws RemoteException;

	public DesignCollectionInformationData[] fetch(SessionCxt sessionCxt, String remoteRefId, int index, int direction) throws RemoteException;

	public int removeSelection(SessionCxt sessionCxt, String remoteRefId, TInteger[] indexRanges) throws RemoteException;

	public String createPreviewImageStream(SessionCxt sessionCxt, int templateId, String styleName) throws RemoteException;
}
