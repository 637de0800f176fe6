/*
 * Client side of the webpage service: every method packs its arguments into an Object array, in
 * the order of the remote operation's parameters, and hands the array with the operation name to
 * the inherited _invoke. It then casts the reply to the declared return type. The select methods
 * return a ResultSetData with a remote reference, a size and a first batch, while fetch returns a
 * plain WebpageData array for a selection key, a start index and a count.
 */
package com.melmetra.xpro.apiservice.webpage2;

import com.melmetra.xpro.apiservice.SessionCxt;
import com.melmetra.xpro.apiservice.SoapBindingStub;

import java.net.URL;
import java.rmi.RemoteException;

import javax.xml.rpc.Service;

import org.apache.axis.AxisFault;

/**
 * SOAP client stub of the {@link Webpage2Service} port.
 */
public class Webpage2ServiceSoapBindingStub extends SoapBindingStub implements Webpage2Service {
	public Webpage2ServiceSoapBindingStub(URL endpointURL, Service service) throws AxisFault {
		super(endpointURL, service, Webpage2Service.class);
	}

	public WebpageData get(SessionCxt sessionCxt, int id) throws RemoteException {
		// The int id is autoboxed to Integer for the Object array; a reply of any other type fails
		// the cast with ClassCastException.
		return (WebpageData) _invoke("get", new Object[] {sessionCxt, id});
	}

	public ResultSetData selectAll(SessionCxt sessionCxt) throws RemoteException {
		return (ResultSetData) _invoke("selectAll", new Object[] {sessionCxt});
	}

	public ResultSetData selectBySubType(SessionCxt sessionCxt, String subtype) throws RemoteException {
		return (ResultSetData) _invoke("selectBySubType", new Object[] {sessionCxt, subtype});
	}

	public ResultSetData selectAllJsps(SessionCxt sessionCxt) throws RemoteException {
		return (ResultSetData) _invoke("selectAllJsps", new Object[] {sessionCxt});
	}

	public ResultSetData selectAllForms(SessionCxt sessionCxt) throws RemoteException {
		return (ResultSetData) _invoke("selectAllForms", new Object[] {sessionCxt});
	}

	public ResultSetData selectJspsBySubType(SessionCxt sessionCxt, String subtype) throws RemoteException {
		return (ResultSetData) _invoke("selectJspsBySubType", new Object[] {sessionCxt, subtype});
	}

	public ResultSetData selectFormsBySubType(SessionCxt sessionCxt, String subtype) throws RemoteException {
		return (ResultSetData) _invoke("selectFormsBySubType", new Object[] {sessionCxt, subtype});
	}

	public WebpageData[] fetch(SessionCxt sessionCxt, String selectionKey, int startIndex, int count) throws RemoteException {
		// startIndex and count are autoboxed; the operation name string must match the remote
		// operation exactly, as nothing here checks it.
		return (WebpageData[]) _invoke("fetch", new Object[] {sessionCxt, selectionKey, startIndex, count});
	}
}
