/*
 * Implements SendingService on the client by handing each call to the inherited _invoke with the
 * remote operation name and an Object array of the arguments, then casting the reply to the
 * method's declared return type. The constructor gives the superclass the endpoint URL, the
 * JAX-RPC Service and the SendingService interface before any call is made. Primitive arguments
 * are autoboxed into the array, and boolean results are unboxed from Boolean. A null reply to a
 * boolean operation would therefore throw NullPointerException, and a reply of another type would
 * throw ClassCastException.
 */
package com.melmetra.xpro.apiservice.sending;

import com.melmetra.xpro.apiservice.SessionCxt;
import com.melmetra.xpro.apiservice.SoapBindingStub;
import com.melmetra.xpro.apiservice.TDatetime;

import java.net.URL;
import java.rmi.RemoteException;

import javax.xml.rpc.Service;

import org.apache.axis.AxisFault;

/**
 * SOAP client stub of the {@link SendingService} port.
 */
public class SendingServiceSoapBindingStub extends SoapBindingStub implements SendingService {
	/**
	 * Passes the endpoint, the service and this port's interface class to the superclass; an
	 * AxisFault raised there propagates, and no stub is created.
	 */
	public SendingServiceSoapBindingStub(URL endpointURL, Service service) throws AxisFault {
		super(endpointURL, service, SendingService.class);
	}

	/**
	 * The string literal is the only link to the remote operation, so renaming this Java method
	 * does not change what gets called; sendingId is boxed to Long.
	 */
	public SendingData get(SessionCxt cxt, long sendingId) throws RemoteException {
		return (SendingData) _invoke("get", new Object[] {cxt, sendingId});
	}

	public ResultSetData selectAll(SessionCxt cxt) throws RemoteException {
		return (ResultSetData) _invoke("selectAll", new Object[] {cxt});
	}

	/**
	 * Pages by field, offset and limit, unlike the split test fetchBOs, which pages by remote
	 * reference, index and direction; offset and limit are boxed to Integer.
	 */
	public SendingData[] fetchBOs(SessionCxt cxt, String field, int offset, int limit) throws RemoteException {
		return (SendingData[]) _invoke("fetchBOs", new Object[] {cxt, field, offset, limit});
	}

	/**
	 * The array keeps parameter order: valuesFilter, sendingId, offset, limit;
	 * fetchSendingRecipientData below sends the same shape.
	 */
	public IndividualSendingData[] fetchIndividualSendingData(SessionCxt cxt, String valuesFilter, long sendingId, int offset, int limit) throws RemoteException {
		return (IndividualSendingData[]) _invoke("fetchIndividualSendingData", new Object[] {cxt, valuesFilter, sendingId, offset, limit});
	}

	public SendingRecipientData[] fetchSendingRecipientData(SessionCxt cxt, String valuesFilter, long sendingId, int offset, int limit) throws RemoteException {
		return (SendingRecipientData[]) _invoke("fetchSendingRecipientData", new Object[] {cxt, valuesFilter, sendingId, offset, limit});
	}

	/**
	 * mailingId is an int here, while sending ids in this stub are long; each is boxed to its own
	 * wrapper type.
	 */
	public ResultSetData findByMailing(SessionCxt cxt, int mailingId) throws RemoteException {
		return (ResultSetData) _invoke("findByMailing", new Object[] {cxt, mailingId});
	}

	public ResultSetData findByRecipient(SessionCxt cxt, int recipientId) throws RemoteException {
		return (ResultSetData) _invoke("findByRecipient", new Object[] {cxt, recipientId});
	}

	/**
	 * Both TDatetime bounds are sent as given, from before to, as in every from/to method of this
	 * stub.
	 */
	public ResultSetData findByDate(SessionCxt cxt, TDatetime from, TDatetime to) throws RemoteException {
		return (ResultSetData) _invoke("findByDate", new Object[] {cxt, from, to});
	}

	public ResultSetData findPastByMailing(SessionCxt cxt, int mailingId, TDatetime from, TDatetime to) throws RemoteException {
		return (ResultSetData) _invoke("findPastByMailing", new Object[] {cxt, mailingId, from, to});
	}

	public ResultSetData findPastByRecipient(SessionCxt cxt, int recipientId, TDatetime from, TDatetime to) throws RemoteException {
		return (ResultSetData) _invoke("findPastByRecipient", new Object[] {cxt, recipientId, from, to});
	}

	/**
	 * Unlike the findPast methods, which return a ResultSetData, the findFuture methods return
	 * only an array of TDatetime values.
	 */
	public TDatetime[] findFutureByDate(SessionCxt cxt, TDatetime from, TDatetime to) throws RemoteException {
		return (TDatetime[]) _invoke("findFutureByDate", new Object[] {cxt, from, to});
	}

	public TDatetime[] findFutureByMailing(SessionCxt cxt, int mailingId, TDatetime from, TDatetime to) throws RemoteException {
		return (TDatetime[]) _invoke("findFutureByMailing", new Object[] {cxt, mailingId, from, to});
	}

	public ResultSetData findModified(SessionCxt cxt, TDatetime modifiedSince) throws RemoteException {
		return (ResultSetData) _invoke("findModified", new Object[] {cxt, modifiedSince});
	}

	/**
	 * Returns a single TDatetime rather than an array; casting a null reply yields null.
	 */
	public TDatetime findNext(SessionCxt cxt, int mailingId) throws RemoteException {
		return (TDatetime) _invoke("findNext", new Object[] {cxt, mailingId});
	}

	public SendingData findLast(SessionCxt cxt) throws RemoteException {
		return (SendingData) _invoke("findLast", new Object[] {cxt});
	}

	public SendingData findLastByMailing(SessionCxt cxt, int mailingId) throws RemoteException {
		return (SendingData) _invoke("findLastByMailing", new Object[] {cxt, mailingId});
	}

	public SendingData findLastByRecipient(SessionCxt cxt, int recipientId) throws RemoteException {
		return (SendingData) _invoke("findLastByRecipient", new Object[] {cxt, recipientId});
	}

	/**
	 * Here mailingId precedes recipientId; the Boolean cast is unboxed when the method returns.
	 */
	public boolean hasOpened(SessionCxt cxt, int mailingId, int recipientId) throws RemoteException {
		return (Boolean) _invoke("hasOpened", new Object[] {cxt, mailingId, recipientId});
	}

	public boolean hasClicked(SessionCxt cxt, int mailingId, int recipientId) throws RemoteException {
		return (Boolean) _invoke("hasClicked", new Object[] {cxt, mailingId, recipientId});
	}

	public boolean hasBounced(SessionCxt cxt, int mailingId, int recipientId) throws RemoteException {
		return (Boolean) _invoke("hasBounced", new Object[] {cxt, mailingId, recipientId});
	}

	/**
	 * The Between variants take recipientId before mailingId, the reverse of hasOpened, and the
	 * array keeps that order. The compiler cannot catch the two ints being swapped at a call site.
	 */
	public boolean hasOpenedBetween(SessionCxt cxt, int recipientId, int mailingId, TDatetime from, TDatetime to) throws RemoteException {
		return (Boolean) _invoke("hasOpenedBetween", new Object[] {cxt, recipientId, mailingId, from, to});
	}

	public boolean hasClickedBetween(SessionCxt cxt, int recipientId, int mailingId, TDatetime from, TDatetime to) throws RemoteException {
		return (Boolean) _invoke("hasClickedBetween", new Object[] {cxt, recipientId, mailingId, from, to});
	}

	public boolean hasBouncedBetween(SessionCxt cxt, int recipientId, int mailingId, TDatetime from, TDatetime to) throws RemoteException {
		return (Boolean) _invoke("hasBouncedBetween", new Object[] {cxt, recipientId, mailingId, from, to});
	}

	public IndividualSendingRowSetData findIndividualSendings(SessionCxt cxt, long sendingId) throws RemoteException {
		return (IndividualSendingRowSetData) _invoke("findIndividualSendings", new Object[] {cxt, sendingId});
	}

	/**
	 * The int array sendingRecipientFields goes into the Object array as a single element and is
	 * not spread out.
	 */
	public SendingRecipientRowSetData findSendingRecipients(SessionCxt cxt, long sendingId, String valuesFilter, int[] sendingRecipientFields) throws RemoteException {
		return (SendingRecipientRowSetData) _invoke("findSendingRecipients", new Object[] {cxt, sendingId, valuesFilter, sendingRecipientFields});
	}

	public SendingReportData fetchSendingReportData(SessionCxt cxt, long sendingId) throws RemoteException {
		return (SendingReportData) _invoke("fetchSendingReportData", new Object[] {cxt, sendingId});
	}
}
