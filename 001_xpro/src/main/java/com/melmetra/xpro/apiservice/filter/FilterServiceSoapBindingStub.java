/*
 * Implements FilterService on the client by passing each method's operation name and its
 * arguments, in parameter order, as an Object array to the inherited _invoke, then casting the
 * reply to the declared return type. Int arguments are boxed to Integer before the call.
 */
package com.melmetra.xpro.apiservice.filter;

import com.melmetra.xpro.apiservice.SessionCxt;
import com.melmetra.xpro.apiservice.SoapBindingStub;
import com.melmetra.xpro.apiservice.TBoolean;
import com.melmetra.xpro.apiservice.TInteger;

import java.net.URL;
import java.rmi.RemoteException;

import javax.xml.rpc.Service;

import org.apache.axis.AxisFault;

/**
 * SOAP client stub of the {@link FilterService} port.
 */
public class FilterServiceSoapBindingStub extends SoapBindingStub implements FilterService {
	/**
	 * Hands the endpoint, the JAX-RPC service and FilterService.class to the shared base; may fail
	 * with AxisFault.
	 */
	public FilterServiceSoapBindingStub(URL endpointURL, Service service) throws AxisFault {
		super(endpointURL, service, FilterService.class);
	}

	public FilterData get(SessionCxt sessionCxt, int filterId) throws RemoteException {
		return (FilterData) _invoke("get", new Object[] {sessionCxt, filterId});
	}

	public boolean remove(SessionCxt sessionCxt, int filterId) throws RemoteException {
		return (Boolean) _invoke("remove", new Object[] {sessionCxt, filterId});
	}

	public FilterDataHolder update(SessionCxt sessionCxt, FilterData filter, TBoolean[] matches) throws RemoteException {
		return (FilterDataHolder) _invoke("update", new Object[] {sessionCxt, filter, matches});
	}

	public ResultSetData select(SessionCxt sessionCxt, int listContextId, int orderAttribute, int orderType) throws RemoteException {
		return (ResultSetData) _invoke("select", new Object[] {sessionCxt, listContextId, orderAttribute, orderType});
	}

	public FilterData[] fetch(SessionCxt sessionCxt, String specification, int startAt, int batchSize) throws RemoteException {
		return (FilterData[]) _invoke("fetch", new Object[] {sessionCxt, specification, startAt, batchSize});
	}

	public int removeSelection(SessionCxt sessionCxt, String specification, TInteger[] indexRanges) throws RemoteException {
		// The reply is cast to Integer and unboxed, so it must be a non-null Integer: null throws
		// NullPointerException and any other type ClassCastException.
		return (Integer) _invoke("removeSelection", new Object[] {sessionCxt, specification, indexRanges});
	}
}
