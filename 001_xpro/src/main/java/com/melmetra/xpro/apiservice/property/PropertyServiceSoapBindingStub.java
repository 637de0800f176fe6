/*
 * Client stub of PropertyService. Each method passes its operation name and an Object array of its
 * arguments, in parameter order, to the inherited _invoke and casts the returned Object to the
 * interface's return type. Every return type here is a reference type, so no unboxing happens and
 * a null result reaches the caller as null.
 */
package com.melmetra.xpro.apiservice.property;

import com.melmetra.xpro.apiservice.SoapBindingStub;
import com.melmetra.xpro.apiservice.TBoolean;

import java.net.URL;
import java.rmi.RemoteException;

import javax.xml.rpc.Service;

import org.apache.axis.AxisFault;

/**
 * SOAP client stub of the {@link PropertyService} port.
 */
public class PropertyServiceSoapBindingStub extends SoapBindingStub implements PropertyService {
	public PropertyServiceSoapBindingStub(URL endpointURL, Service service) throws AxisFault {
		// Passes the PropertyService interface class to the superclass, along with the endpoint
		// URL and the JAX-RPC Service.
		super(endpointURL, service, PropertyService.class);
	}

	public PropertyData get(String sessionId, int listContextId, int propertyId) throws RemoteException {
		// The int ids are autoboxed to Integer inside the argument array.
		return (PropertyData) _invoke("get", new Object[] {sessionId, listContextId, propertyId});
	}

	public PropertyData findByName(String sessionId, int listContextId, String propertyName) throws RemoteException {
		return (PropertyData) _invoke("findByName", new Object[] {sessionId, listContextId, propertyName});
	}

	public ResultSetData selectAll(String sessionId, int listContextId) throws RemoteException {
		return (ResultSetData) _invoke("selectAll", new Object[] {sessionId, listContextId});
	}

	public PropertyData[] fetch(String sessionId, String resultSetRefId, int index, int direction) throws RemoteException {
		return (PropertyData[]) _invoke("fetch", new Object[] {sessionId, resultSetRefId, index, direction});
	}

	public PropertyDataHolder update(String sessionId, int listContextId, PropertyData data, TBoolean[] changedAttrs) throws RemoteException {
		// changedAttrs is forwarded as it is, with no length check against the fields of data.
		return (PropertyDataHolder) _invoke("update", new Object[] {sessionId, listContextId, data, changedAttrs});
	}

	public ApprovalPropertyData parseApprovalProperty(String sessionId, ApprovalPropertyDataHolder internalValue) throws RemoteException {
		return (ApprovalPropertyData) _invoke("parseApprovalProperty", new Object[] {sessionId, internalValue});
	}

	public InternalApprovalPropertyData getInternalApprovalPropertyValue(String sessionId, int approvalType, int primaryApproverId, int secondaryApproverId) throws RemoteException {
		// The three ints go in the order type, primary, secondary, and swapping them in the array
		// would change the request.
		return (InternalApprovalPropertyData) _invoke("getInternalApprovalPropertyValue", new Object[] {sessionId, approvalType, primaryApproverId, secondaryApproverId});
	}
}
