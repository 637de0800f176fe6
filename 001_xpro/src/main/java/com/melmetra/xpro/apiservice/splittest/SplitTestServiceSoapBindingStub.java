/*
 * Client stub for split tests that forwards each of the three calls to the inherited _invoke by
 * operation name and casts the reply. The int id, index and direction are autoboxed to Integer in
 * the argument array.
 */
package com.melmetra.xpro.apiservice.splittest;

import com.melmetra.xpro.apiservice.SessionCxt;
import com.melmetra.xpro.apiservice.SoapBindingStub;

import java.net.URL;
import java.rmi.RemoteException;

import javax.xml.rpc.Service;

import org.apache.axis.AxisFault;

/**
 * SOAP client stub of the {@link SplitTestService} port.
 */
public class SplitTestServiceSoapBindingStub extends SoapBindingStub implements SplitTestService {
	public SplitTestServiceSoapBindingStub(URL endpointURL, Service service) throws AxisFault {
		super(endpointURL, service, SplitTestService.class);
	}

	public SplitTestData get(SessionCxt sessionCxt, int id) throws RemoteException {
		return (SplitTestData) _invoke("get", new Object[] {sessionCxt, id});
	}

	public ResultSetData selectAll(SessionCxt sessionCxt) throws RemoteException {
		return (ResultSetData) _invoke("selectAll", new Object[] {sessionCxt});
	}

	/**
	 * The remoteRefId passed here is the one carried by the ResultSetData of an earlier selectAll,
	 * so selectAll has to run first.
	 */
	public SplitTestData[] fetchBOs(SessionCxt sessionCxt, String remoteRefId, int index, int direction) throws RemoteException {
		return (SplitTestData[]) _invoke("fetchBOs", new Object[] {sessionCxt, remoteRefId, index, direction});
	}
}
