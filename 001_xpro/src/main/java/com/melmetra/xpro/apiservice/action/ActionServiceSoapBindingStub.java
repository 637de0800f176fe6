/*
 * Implements each ActionService operation by packing its arguments, in parameter order, into an
 * Object array and passing the array with the operation name to _invoke. _invoke picks the
 * interface method with that name and argument count, sends the call, and converts the reply to
 * that method's return type. Each stub method then casts the result, and Integer and Boolean
 * replies are unboxed.
 */
package com.melmetra.xpro.apiservice.action;

import com.melmetra.xpro.apiservice.SessionCxt;
import com.melmetra.xpro.apiservice.SoapBindingStub;
import com.melmetra.xpro.apiservice.TBoolean;
import com.melmetra.xpro.apiservice.TInteger;

import java.net.URL;
import java.rmi.RemoteException;

import javax.xml.rpc.Service;

import org.apache.axis.AxisFault;

/**
 * SOAP client stub of the {@link ActionService} port.
 */
public class ActionServiceSoapBindingStub extends SoapBindingStub implements ActionService {
	public ActionServiceSoapBindingStub(URL endpointURL, Service service) throws AxisFault {
		super(endpointURL, service, ActionService.class);
	}

	public ActionData get(SessionCxt sessionCxt, int actionId) throws RemoteException {
		// The int id is autoboxed; the array order must match the interface's parameter order,
		// because Axis sends the arguments positionally.
		return (ActionData) _invoke("get", new Object[] {sessionCxt, actionId});
	}

	public boolean remove(SessionCxt sessionCxt, int actionId) throws RemoteException {
		// The converted reply is cast to Boolean and unboxed to the primitive return value.
		return (Boolean) _invoke("remove", new Object[] {sessionCxt, actionId});
	}

	public ActionData[] fetch(SessionCxt sessionCxt, String specification, int firstElement, int maxElements) throws RemoteException {
		// Returns at most maxElements actions matching the specification, starting at
		// firstElement.
		return (ActionData[]) _invoke("fetch", new Object[] {sessionCxt, specification, firstElement, maxElements});
	}

	public int removeSelection(SessionCxt sessionCxt, String specification, TInteger[] exceptionList) throws RemoteException {
		return (Integer) _invoke("removeSelection", new Object[] {sessionCxt, specification, exceptionList});
	}

	public ResultSetData select(SessionCxt sessionCxt, int actionListId, int batchSize, int position) throws RemoteException {
		// Creates a server-side result set; the reply carries its remote ref id, its total size
		// and the first batch.
		return (ResultSetData) _invoke("select", new Object[] {sessionCxt, actionListId, batchSize, position});
	}

	public ActionDataHolder update(SessionCxt sessionCxt, ActionData action, TBoolean[] matches) throws RemoteException {
		// Per its holder bean, the reply carries the stored action or an error description.
		return (ActionDataHolder) _invoke("update", new Object[] {sessionCxt, action, matches});
	}
}
