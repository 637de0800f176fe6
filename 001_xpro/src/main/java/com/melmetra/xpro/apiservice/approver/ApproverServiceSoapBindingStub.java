/*
 * Implements each ApproverService operation by packing its arguments into an Object array, in
 * parameter order, and passing the array with the operation name to _invoke. _invoke resolves the
 * interface method by name and argument count, sends the call and converts the reply.
 * ResultSetData and ExcDesc are not imported, so Java resolves them to the classes of this
 * approver package.
 */
package com.melmetra.xpro.apiservice.approver;

import com.melmetra.xpro.apiservice.SessionCxt;
import com.melmetra.xpro.apiservice.SoapBindingStub;
import com.melmetra.xpro.apiservice.TInteger;

import java.net.URL;
import java.rmi.RemoteException;

import javax.xml.rpc.Service;

import org.apache.axis.AxisFault;

/**
 * SOAP client stub of the {@link ApproverService} port.
 */
public class ApproverServiceSoapBindingStub extends SoapBindingStub implements ApproverService {
	public ApproverServiceSoapBindingStub(URL endpointURL, Service service) throws AxisFault {
		super(endpointURL, service, ApproverService.class);
	}

	/**
	 * Two arguments here; _invoke matches by argument count, so the array length must stay equal
	 * to the interface's parameter count.
	 */
	public ApproverDataHolder update(SessionCxt sessionCxt, ApproverData approver) throws RemoteException {
		return (ApproverDataHolder) _invoke("update", new Object[] {sessionCxt, approver});
	}

	public ApproverData get(SessionCxt sessionCxt, int pk) throws RemoteException {
		return (ApproverData) _invoke("get", new Object[] {sessionCxt, pk});
	}

	public boolean remove(SessionCxt sessionCxt, int pk) throws RemoteException {
		return (Boolean) _invoke("remove", new Object[] {sessionCxt, pk});
	}

	public ApproverData[] fetch(SessionCxt sessionCxt, String specification, int startAt, int batchSize) throws RemoteException {
		return (ApproverData[]) _invoke("fetch", new Object[] {sessionCxt, specification, startAt, batchSize});
	}

	/**
	 * Opens a server-side result set, with batchSize items in its first batch.
	 */
	public ResultSetData selectApprover(SessionCxt sessionCxt, int batchSize) throws RemoteException {
		return (ResultSetData) _invoke("selectApprover", new Object[] {sessionCxt, batchSize});
	}

	/**
	 * Passes only the session context; the reply is a result set over all approvers.
	 */
	public ResultSetData selectAll(SessionCxt sessionCxt) throws RemoteException {
		return (ResultSetData) _invoke("selectAll", new Object[] {sessionCxt});
	}

	/**
	 * The converted reply is cast to Integer and unboxed to the int result.
	 */
	public int removeSelection(SessionCxt sessionCxt, String filter, TInteger[] allocations) throws RemoteException {
		return (Integer) _invoke("removeSelection", new Object[] {sessionCxt, filter, allocations});
	}
}
