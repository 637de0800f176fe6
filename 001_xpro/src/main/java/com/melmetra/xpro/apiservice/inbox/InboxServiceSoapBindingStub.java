/*
 * Implements every InboxService method by forwarding the operation name and the arguments, packed
 * into an Object array, to the _invoke method inherited from SoapBindingStub. It then casts
 * whatever comes back to the declared return type. No method adds logic of its own, so the call,
 * encoding and errors all come from _invoke. Any RemoteException from it passes straight through.
 */
package com.melmetra.xpro.apiservice.inbox;

import com.melmetra.xpro.apiservice.SessionCxt;
import com.melmetra.xpro.apiservice.SoapBindingStub;
import com.melmetra.xpro.apiservice.TDatetime;
import com.melmetra.xpro.apiservice.TInteger;

import java.net.URL;
import java.rmi.RemoteException;

import javax.xml.rpc.Service;

import org.apache.axis.AxisFault;

/**
 * SOAP client stub of the {@link InboxService} port.
 */
public class InboxServiceSoapBindingStub extends SoapBindingStub implements InboxService {
	/**
	 * Hands the endpoint, the service and InboxService.class to the SoapBindingStub constructor;
	 * any AxisFault it raises propagates to the caller.
	 */
	public InboxServiceSoapBindingStub(URL endpointURL, Service service) throws AxisFault {
		super(endpointURL, service, InboxService.class);
	}

	public ResultSetData selectAfter(SessionCxt sessionCxt, TDatetime date, String recipientContextRefId, int[] attributeIds) throws RemoteException {
		// The name string matches the interface method and the array keeps its parameter order; a
		// reply of another type fails the cast with ClassCastException.
		return (ResultSetData) _invoke("selectAfter", new Object[] {sessionCxt, date, recipientContextRefId, attributeIds});
	}

	public ResultSetData selectBefore(SessionCxt sessionCxt, TDatetime date, String recipientContextRefId, int[] attributeIds) throws RemoteException {
		return (ResultSetData) _invoke("selectBefore", new Object[] {sessionCxt, date, recipientContextRefId, attributeIds});
	}

	public ResultSetData selectBetween(SessionCxt sessionCxt, TDatetime startDate, TDatetime stopDate, String recipientContextRefId, int[] attributeIds) throws RemoteException {
		return (ResultSetData) _invoke("selectBetween", new Object[] {sessionCxt, startDate, stopDate, recipientContextRefId, attributeIds});
	}

	public ResultSetData selectAll(SessionCxt sessionCxt, String recipientContextRefId, int[] attributeIds) throws RemoteException {
		return (ResultSetData) _invoke("selectAll", new Object[] {sessionCxt, recipientContextRefId, attributeIds});
	}

	public InboxMessageData get(SessionCxt sessionCxt, int id) throws RemoteException {
		// The int id is autoboxed to Integer to fit in the Object array.
		return (InboxMessageData) _invoke("get", new Object[] {sessionCxt, id});
	}

	public boolean remove(SessionCxt sessionCxt, int id) throws RemoteException {
		// The result is unboxed from Boolean, so a null reply would throw NullPointerException
		// instead of returning false.
		return (Boolean) _invoke("remove", new Object[] {sessionCxt, id});
	}

	public InboxMessageData[] fetch(SessionCxt sessionCxt, String remoteRefId, int index, int direction) throws RemoteException {
		// The cast needs an actual InboxMessageData[] object; a plain Object[] holding messages
		// would fail it.
		return (InboxMessageData[]) _invoke("fetch", new Object[] {sessionCxt, remoteRefId, index, direction});
	}

	public int removeSelection(SessionCxt sessionCxt, String remoteRefId, TInteger[] indexRanges) throws RemoteException {
		// Unboxed from Integer, with the same null rule as remove.
		return (Integer) _invoke("removeSelection", new Object[] {sessionCxt, remoteRefId, indexRanges});
	}

	public String getHeaders(SessionCxt sessionCxt, int id) throws RemoteException {
		// String results are cast and returned as is, null included.
		return (String) _invoke("getHeaders", new Object[] {sessionCxt, id});
	}

	public String getSubject(SessionCxt sessionCxt, int id) throws RemoteException {
		return (String) _invoke("getSubject", new Object[] {sessionCxt, id});
	}

	public String getFlatText(SessionCxt sessionCxt, int id) throws RemoteException {
		return (String) _invoke("getFlatText", new Object[] {sessionCxt, id});
	}

	public String createStream(SessionCxt sessionCxt, int id) throws RemoteException {
		return (String) _invoke("createStream", new Object[] {sessionCxt, id});
	}
}
