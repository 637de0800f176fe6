/*
 * Forwards each TransformationService call to the inherited _invoke, passing the operation name
 * and the arguments in parameter order as an Object array, then casts the returned object to the
 * declared result type. The stub keeps no state of its own; the endpoint and service given to the
 * constructor go to the superclass together with the port interface.
 */
package com.melmetra.xpro.apiservice.transformation;

import com.melmetra.xpro.apiservice.SessionCxt;
import com.melmetra.xpro.apiservice.SoapBindingStub;
import com.melmetra.xpro.apiservice.TBoolean;

import java.net.URL;
import java.rmi.RemoteException;

import javax.xml.rpc.Service;

import org.apache.axis.AxisFault;

/**
 * SOAP client stub of the {@link TransformationService} port.
 */
public class TransformationServiceSoapBindingStub extends SoapBindingStub implements TransformationService {
	public TransformationServiceSoapBindingStub(URL endpointURL, Service service) throws AxisFault {
		super(endpointURL, service, TransformationService.class);
	}

	public TransformationData get(SessionCxt sessionCxt, int id) throws RemoteException {
		// The int id is autoboxed to Integer when it is placed in the argument array, and any
		// result that is not a TransformationData fails the cast with ClassCastException.
		return (TransformationData) _invoke("get", new Object[] {sessionCxt, id});
	}

	public TransformationDataHolder update(SessionCxt sessionCxt, TransformationData transformation, TBoolean[] changedAttributes) throws RemoteException {
		return (TransformationDataHolder) _invoke("update", new Object[] {sessionCxt, transformation, changedAttributes});
	}

	public ResultSetData selectAll(SessionCxt sessionCxt) throws RemoteException {
		return (ResultSetData) _invoke("selectAll", new Object[] {sessionCxt});
	}

	public TransformationData[] fetchBOs(SessionCxt sessionCxt, String remoteRefId, int index, int direction) throws RemoteException {
		return (TransformationData[]) _invoke("fetchBOs", new Object[] {sessionCxt, remoteRefId, index, direction});
	}
}
