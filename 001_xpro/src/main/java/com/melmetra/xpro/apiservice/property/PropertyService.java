/*
 * Declares the remote property operations, each taking a session id string first and throwing
 * RemoteException. They read one property by id or name, list all properties of a list context as
 * a result set, page that set with fetch, update a property, and convert approval property values
 * in both directions.
 */
package com.melmetra.xpro.apiservice.property;

import com.melmetra.xpro.apiservice.TBoolean;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * Remote property service: the properties of a list context and approval property values.
 */
public interface PropertyService extends Remote {
	public PropertyData get(String sessionId, int listContextId, int propertyId) throws RemoteException;

	public PropertyData findByName(String sessionId, int listContextId, String propertyName) throws RemoteException;

	public ResultSetData selectAll(String sessionId, int listContextId) throws RemoteException;

	/**
	 * Takes the result set reference id, like the remoteRefId that selectAll returns.
	 */
	public PropertyData[] fetch(String sessionId, String resultSetRefId, int index, int direction) throws RemoteException;

	public PropertyDataHolder update(String sessionId, int listContextId, PropertyData data, TBoolean[] changedAttrs) throws RemoteException;

	public ApprovalPropertyData parseApprovalProperty(String sessionId, ApprovalPropertyDataHolder internalValue) throws RemoteException;

	public InternalApprovalPropertyData getInternalApprovalPropertyValue(String sessionId, int approvalType, int primaryApproverId, int secondaryApproverId) throws RemoteException;
}
