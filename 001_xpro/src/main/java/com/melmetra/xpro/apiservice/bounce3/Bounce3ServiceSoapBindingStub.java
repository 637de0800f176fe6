/*
 * Client side of the bounce port, built the same way as the other stubs: each method sends its own
 * name and its arguments, in declared order, through the inherited _invoke and casts the reply.
 * The select methods differ only in their leading filter arguments and all end with lang and
 * fields, returning a ResultSetData whose data array holds BounceData.
 */
package com.melmetra.xpro.apiservice.bounce3;

import com.melmetra.xpro.apiservice.SessionCxt;
import com.melmetra.xpro.apiservice.SoapBindingStub;
import com.melmetra.xpro.apiservice.TDatetime;
import com.melmetra.xpro.apiservice.TInteger;

import java.net.URL;
import java.rmi.RemoteException;

import javax.xml.rpc.Service;

import org.apache.axis.AxisFault;

/**
 * SOAP client stub of the {@link Bounce3Service} port.
 */
public class Bounce3ServiceSoapBindingStub extends SoapBindingStub implements Bounce3Service {
	/**
	 * Hands the endpoint, the service and the Bounce3Service interface class to the superclass;
	 * construction may throw AxisFault.
	 */
	public Bounce3ServiceSoapBindingStub(URL endpointURL, Service service) throws AxisFault {
		super(endpointURL, service, Bounce3Service.class);
	}

	public BounceData get(SessionCxt sessionCxt, int pk) throws RemoteException {
		return (BounceData) _invoke("get", new Object[] {sessionCxt, pk});
	}

	/**
	 * The reply is cast to Boolean and unboxed, so a null reply throws NullPointerException rather
	 * than reading as false.
	 */
	public boolean remove(SessionCxt sessionCxt, int pk) throws RemoteException {
		return (Boolean) _invoke("remove", new Object[] {sessionCxt, pk});
	}

	public BounceData[] fetch(SessionCxt sessionCxt, String specification, int startAt, int batchSize) throws RemoteException {
		return (BounceData[]) _invoke("fetch", new Object[] {sessionCxt, specification, startAt, batchSize});
	}

	/**
	 * With no filter arguments, only the session, lang and the fields array are sent; the array
	 * goes as one element, not spread.
	 */
	public ResultSetData selectAll(SessionCxt sessionCxt, String lang, int[] fields) throws RemoteException {
		return (ResultSetData) _invoke("selectAll", new Object[] {sessionCxt, lang, fields});
	}

	public ResultSetData selectAfter(SessionCxt sessionCxt, TDatetime date, String lang, int[] fields) throws RemoteException {
		return (ResultSetData) _invoke("selectAfter", new Object[] {sessionCxt, date, lang, fields});
	}

	public ResultSetData selectBefore(SessionCxt sessionCxt, TDatetime date, String lang, int[] fields) throws RemoteException {
		return (ResultSetData) _invoke("selectBefore", new Object[] {sessionCxt, date, lang, fields});
	}

	public ResultSetData selectBetween(SessionCxt sessionCxt, TDatetime start, TDatetime end, String lang, int[] fields) throws RemoteException {
		return (ResultSetData) _invoke("selectBetween", new Object[] {sessionCxt, start, end, lang, fields});
	}

	public ResultSetData selectByMailingId(SessionCxt sessionCxt, int mailingId, String lang, int[] fields) throws RemoteException {
		return (ResultSetData) _invoke("selectByMailingId", new Object[] {sessionCxt, mailingId, lang, fields});
	}

	public ResultSetData selectByListId(SessionCxt sessionCxt, int listId, String lang, int[] fields) throws RemoteException {
		return (ResultSetData) _invoke("selectByListId", new Object[] {sessionCxt, listId, lang, fields});
	}

	/**
	 * Eight arguments in fixed order: session, the three id arrays, the two datetimes, then lang
	 * and fields; swapping mailingIds and listIds would still compile since both are int arrays.
	 */
	public ResultSetData selectBounceGeneric(SessionCxt sessionCxt, int[] mailingIds, int[] listIds, int[] bounceTypes, TDatetime start, TDatetime end, String lang, int[] fields) throws RemoteException {
		return (ResultSetData) _invoke("selectBounceGeneric", new Object[] {sessionCxt, mailingIds, listIds, bounceTypes, start, end, lang, fields});
	}

	/**
	 * The result is cast to Integer and unboxed; a null reply throws NullPointerException.
	 */
	public int removeSelection(SessionCxt sessionCxt, String filter, TInteger[] allocations) throws RemoteException {
		return (Integer) _invoke("removeSelection", new Object[] {sessionCxt, filter, allocations});
	}

	/**
	 * This call and the three after it send only the session and the int key pk, and return the
	 * server's String unchanged.
	 */
	public String createStream(SessionCxt sessionCxt, int pk) throws RemoteException {
		return (String) _invoke("createStream", new Object[] {sessionCxt, pk});
	}

	public String getSubject(SessionCxt sessionCxt, int pk) throws RemoteException {
		return (String) _invoke("getSubject", new Object[] {sessionCxt, pk});
	}

	public String getFlatText(SessionCxt sessionCxt, int pk) throws RemoteException {
		return (String) _invoke("getFlatText", new Object[] {sessionCxt, pk});
	}

	public String getHeaders(SessionCxt sessionCxt, int pk) throws RemoteException {
		return (String) _invoke("getHeaders", new Object[] {sessionCxt, pk});
	}
}
