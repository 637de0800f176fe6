/*
 * Provides get by id, update with a TBoolean array of changed attributes returning a
 * TransformationDataHolder, and selectAll followed by fetchBOs to page the result set by
 * remoteRefId, index and direction.
 */
package com.melmetra.xpro.apiservice.transformation;

import com.melmetra.xpro.apiservice.SessionCxt;
import com.melmetra.xpro.apiservice.TBoolean;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * Remote transformation service.
 */
public interface TransformationService extends Remote {

	public TransformationData get(SessionCxt sessionCxt, int id) throws RemoteException;

	public TransformationDataHolder update(SessionCxt sessionCxt, TransformationData transformation, TBoolean[] changedAttributes) throws RemoteException;

	public ResultSetData selectAll(SessionCxt sessionCxt) throws RemoteException;

	public TransformationData[] fetchBOs(SessionCxt sessionCxt, String remoteRefId, int index, int direction) throws RemoteException;
}
