/*
 * Provides get and remove by id, update with a TBoolean array of changed attributes, and select,
 * which opens a result set for a list in a given order. fetch and removeSelection then work on
 * that set through its remoteRefId.
 */
package com.melmetra.xpro.apiservice.textmodule;

import com.melmetra.xpro.apiservice.SessionCxt;
import com.melmetra.xpro.apiservice.TBoolean;
import com.melmetra.xpro.apiservice.TInteger;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * Remote text module service.
 */
public interface TextmoduleService extends Remote {

	public TextmoduleData get(SessionCxt sessionCxt, int id) throws RemoteException;

	public boolean remove(SessionCxt sessionCxt, int id) throws RemoteException;

	/**
	 * changedAttributes goes with the full bean, and the reply is a holder carrying either the
	 * stored module or an ExcDesc.
	 */
	public TextmoduleDataHolder update(SessionCxt sessionCxt, TextmoduleData textmodule, TBoolean[] changedAttributes) throws RemoteException;

	public ResultSetData select(SessionCxt sessionCxt, int listId, int orderAttribute, int orderType) throws RemoteException;

	public TextmoduleData[] fetch(SessionCxt sessionCxt, String remoteRefId, int index, int direction) throws RemoteException;

	/**
	 * Removes index ranges from the selection; returns an int.
	 */
	public int removeSelection(SessionCxt sessionCxt, String remoteRefId, TInteger[] indexRanges) throws RemoteException;
}
