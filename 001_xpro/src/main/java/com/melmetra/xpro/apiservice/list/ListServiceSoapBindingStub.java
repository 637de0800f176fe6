/*
 * Implements ListService by passing each operation name and its arguments, packed into an Object
 * array in parameter order, to the inherited _invoke, then casting the reply to the declared type.
 * No method adds logic of its own, and RemoteException from _invoke passes straight through.
 */
package com.melmetra.xpro.apiservice.list;

import com.melmetra.xpro.apiservice.SoapBindingStub;
import com.melmetra.xpro.apiservice.TBoolean;
import com.melmetra.xpro.apiservice.TInteger;

import java.net.URL;
import java.rmi.RemoteException;

import javax.xml.rpc.Service;

import org.apache.axis.AxisFault;

/**
 * SOAP client stub of the {@link ListService} port.
 */
public class ListServiceSoapBindingStub extends SoapBindingStub implements ListService {
	/**
	 * Hands the endpoint, the service and ListService.class to the SoapBindingStub constructor;
	 * any AxisFault from it propagates.
	 */
	public ListServiceSoapBindingStub(URL endpointURL, Service service) throws AxisFault {
		super(endpointURL, service, ListService.class);
	}

	public ListData get(String sessionId, int listId) throws RemoteException {
		return (ListData) _invoke("get", new Object[] {sessionId, listId});
	}

	public ListData findByName(String sessionId, String listName) throws RemoteException {
		return (ListData) _invoke("findByName", new Object[] {sessionId, listName});
	}

	public ResultSetData selectAll(String sessionId) throws RemoteException {
		return (ResultSetData) _invoke("selectAll", new Object[] {sessionId});
	}

	public ListData[] fetch(String sessionId, String resultSetRefId, int index, int direction) throws RemoteException {
		// The cast needs an actual ListData[] object; a plain Object[] holding lists would fail
		// with ClassCastException.
		return (ListData[]) _invoke("fetch", new Object[] {sessionId, resultSetRefId, index, direction});
	}

	public int removeSelection(String sessionId, String resultSetRefId, TInteger[] indexRanges) throws RemoteException {
		// Unboxed from Integer, so a null reply throws NullPointerException; remove below does the
		// same with Boolean.
		return (Integer) _invoke("removeSelection", new Object[] {sessionId, resultSetRefId, indexRanges});
	}

	public boolean remove(String sessionId, int listId) throws RemoteException {
		return (Boolean) _invoke("remove", new Object[] {sessionId, listId});
	}

	public ListDataHolder update(String sessionId, ListData data, TBoolean[] changedAttrs) throws RemoteException {
		return (ListDataHolder) _invoke("update", new Object[] {sessionId, data, changedAttrs});
	}

	public FeatureResult setFeatureEnabled(String sessionId, int listId, int featureId, boolean enabled) throws RemoteException {
		// listId, featureId and enabled are autoboxed into the Object array.
		return (FeatureResult) _invoke("setFeatureEnabled", new Object[] {sessionId, listId, featureId, enabled});
	}

	public ListSizeDTO getListSizeRequest(String sessionId, int listId, boolean computeNow) throws RemoteException {
		return (ListSizeDTO) _invoke("getListSizeRequest", new Object[] {sessionId, listId, computeNow});
	}
}
