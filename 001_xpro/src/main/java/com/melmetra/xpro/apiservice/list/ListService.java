/*
 * Declares the remote list operations as a Remote interface; every method takes a String session
 * id first and can throw RemoteException. Lists are read by int id or by name, or selected into a
 * list ResultSetData. They are then fetched or removed through that set's reference string and
 * index ranges.
 */
package com.melmetra.xpro.apiservice.list;

import com.melmetra.xpro.apiservice.TBoolean;
import com.melmetra.xpro.apiservice.TInteger;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * Remote list service: list contexts, their features and sizes.
 */
public interface ListService extends Remote {
	public ListData get(String sessionId, int listId) throws RemoteException;

	public ListData findByName(String sessionId, String listName) throws RemoteException;

	public ResultSetData selectAll(String sessionId) throws RemoteException;

	public ListData[] fetch(String sessionId, String resultSetRefId, int index, int direction) throws RemoteException;

	public int removeSelection(String sessionId, String resultSetRefId, TInteger[] indexRanges) throws RemoteException;

	public boolean remove(String sessionId, int listId) throws RemoteException;

	/**
	 * update, setFeatureEnabled and getListSizeRequest return beans that carry an ExcDesc beside
	 * their value instead of a bare ListData or int.
	 */
	public ListDataHolder update(String sessionId, ListData data, TBoolean[] changedAttrs) throws RemoteException;

	public FeatureResult setFeatureEnabled(String sessionId, int listId, int featureId, boolean enabled) throws RemoteException;

	public ListSizeDTO getListSizeRequest(String sessionId, int listId, boolean computeNow) throws RemoteException;
}
