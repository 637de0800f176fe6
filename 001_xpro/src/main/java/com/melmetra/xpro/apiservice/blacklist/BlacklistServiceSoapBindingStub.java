/*
 * Client side of the blacklist port: each method packs its arguments, in declared order, into an
 * Object array, hands them with its own name to the inherited _invoke, and casts what comes back
 * to its declared return type. Int arguments are autoboxed and boolean or int results are unboxed,
 * so a null reply to remove or removeSelection throws NullPointerException.
 */
package com.melmetra.xpro.apiservice.blacklist;

import com.melmetra.xpro.apiservice.SessionCxt;
import com.melmetra.xpro.apiservice.SoapBindingStub;
import com.melmetra.xpro.apiservice.TBoolean;
import com.melmetra.xpro.apiservice.TDatetime;
import com.melmetra.xpro.apiservice.TInteger;

import java.net.URL;
import java.rmi.RemoteException;

import javax.xml.rpc.Service;

import org.apache.axis.AxisFault;

/**
 * SOAP client stub of the {@link BlacklistService} port.
 */
public class BlacklistServiceSoapBindingStub extends SoapBindingStub implements BlacklistService {
	/**
	 * Hands the endpoint, the service and the BlacklistService interface class to the superclass;
	 * construction may throw AxisFault.
	 */
	public BlacklistServiceSoapBindingStub(URL endpointURL, Service service) throws AxisFault {
		super(endpointURL, service, BlacklistService.class);
	}

	public BlacklistData get(SessionCxt sessionCxt, int pk) throws RemoteException {
		return (BlacklistData) _invoke("get", new Object[] {sessionCxt, pk});
	}

	public boolean remove(SessionCxt sessionCxt, int pk) throws RemoteException {
		return (Boolean) _invoke("remove", new Object[] {sessionCxt, pk});
	}

	public BlacklistDataHolder update(SessionCxt sessionCxt, BlacklistData entry, TBoolean[] matches) throws RemoteException {
		// The matches array travels as the third argument after the entry; the returned holder has
		// fields for both the stored entry and an ExcDesc, so a caller should check both.
		return (BlacklistDataHolder) _invoke("update", new Object[] {sessionCxt, entry, matches});
	}

	public BlacklistData findByPattern(SessionCxt sessionCxt, String pattern) throws RemoteException {
		return (BlacklistData) _invoke("findByPattern", new Object[] {sessionCxt, pattern});
	}

	public BlacklistData[] fetch(SessionCxt sessionCxt, String specification, int startAt, int batchSize) throws RemoteException {
		// startAt and batchSize go as boxed Integers after the specification string; a reply of
		// another type would fail the cast with ClassCastException.
		return (BlacklistData[]) _invoke("fetch", new Object[] {sessionCxt, specification, startAt, batchSize});
	}

	public ResultSetData selectAll(SessionCxt sessionCxt, int batchSize, int position) throws RemoteException {
		return (ResultSetData) _invoke("selectAll", new Object[] {sessionCxt, batchSize, position});
	}

	public ResultSetData selectAfter(SessionCxt sessionCxt, TDatetime date) throws RemoteException {
		return (ResultSetData) _invoke("selectAfter", new Object[] {sessionCxt, date});
	}

	public ResultSetData selectBefore(SessionCxt sessionCxt, TDatetime date) throws RemoteException {
		return (ResultSetData) _invoke("selectBefore", new Object[] {sessionCxt, date});
	}

	public ResultSetData selectBetween(SessionCxt sessionCxt, TDatetime start, TDatetime end) throws RemoteException {
		return (ResultSetData) _invoke("selectBetween", new Object[] {sessionCxt, start, end});
	}

	public int removeSelection(SessionCxt sessionCxt, String filter, TInteger[] allocations) throws RemoteException {
		return (Integer) _invoke("removeSelection", new Object[] {sessionCxt, filter, allocations});
	}
}
