/*
 * Client stub for split test mailings that hands each call to the inherited _invoke with its
 * operation name and argument array, then casts the reply to the declared type. Primitive ids,
 * indexes and directions are autoboxed to Integer.
 */
package com.melmetra.xpro.apiservice.splittestmailing;

import com.melmetra.xpro.apiservice.SessionCxt;
import com.melmetra.xpro.apiservice.SoapBindingStub;

import java.net.URL;
import java.rmi.RemoteException;

import javax.xml.rpc.Service;

import org.apache.axis.AxisFault;

/**
 * SOAP client stub of the {@link SplitTestMailingService} port.
 */
public class SplitTestMailingServiceSoapBindingStub extends SoapBindingStub implements SplitTestMailingService {
	public SplitTestMailingServiceSoapBindingStub(URL endpointURL, Service service) throws AxisFault {
		super(endpointURL, service, SplitTestMailingService.class);
	}

	public SplitTestMailingData get(SessionCxt sessionCxt, int id) throws RemoteException {
		return (SplitTestMailingData) _invoke("get", new Object[] {sessionCxt, id});
	}

	public ResultSetData selectAll(SessionCxt sessionCxt) throws RemoteException {
		return (ResultSetData) _invoke("selectAll", new Object[] {sessionCxt});
	}

	/**
	 * remoteRefId comes from the ResultSetData of a prior selectAll; the reply is cast to a
	 * SplitTestMailingData array.
	 */
	public SplitTestMailingData[] fetchBOs(SessionCxt sessionCxt, String remoteRefId, int index, int direction) throws RemoteException {
		return (SplitTestMailingData[]) _invoke("fetchBOs", new Object[] {sessionCxt, remoteRefId, index, direction});
	}
}
