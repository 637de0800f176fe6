/*
 * Declares the action operations a client calls through Java RMI. Each method takes a SessionCxt
 * first and declares RemoteException, as a java.rmi.Remote interface requires.
 */
package com.melmetra.xpro.apiservice.action;

import com.melmetra.xpro.apiservice.SessionCxt;
import com.melmetra.xpro.apiservice.TBoolean;
import com.melmetra.xpro.apiservice.TInteger;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface ActionService extends Remote {

	public ActionData get(SessionCxt sessionCxt, int actionId) throws RemoteException;

	public boolean remove(SessionCxt sessionCxt, int actionId) throws RemoteException;

	public ActionData[] fetch(SessionCxt sessionCxt, String specification, int firstElement, int maxElements) throws RemoteException;

	public int removeSelection(SessionCxt sessionCxt, String specification, TInteger[] exceptionList) throws RemoteException;
	
	public ResultSetData select(SessionCxt sessionCxt, int actionListId, int batchSize, int position) throws RemoteException;

	/**
	 * Takes a TBoolean array beside the ActionData and answers with an ActionDataHolder rather
	 * than a bare ActionData.
	 */
	public ActionDataHolder update(SessionCxt sessionCxt, ActionData action, TBoolean[] matches) throws RemoteException;

}
