/*
 * Client side of the data-access port: every method packs its parameters, in declared order, into
 * an Object array, hands it with a string literal equal to its own name to the inherited _invoke,
 * and casts the returned Object to its declared result type. No method adds checks, defaults or
 * state of its own, so argument validation and error handling lie wholly with _invoke and what it
 * calls. The constructor passes the endpoint, the service and the DataAccess3Service interface up
 * to the base class.
 */
package com.melmetra.xpro.apiservice.dataaccess3;

import com.melmetra.xpro.apiservice.SessionCxt;
import com.melmetra.xpro.apiservice.SoapBindingStub;
import com.melmetra.xpro.apiservice.TBoolean;
import com.melmetra.xpro.apiservice.TDatetime;

import java.net.URL;
import java.rmi.RemoteException;

import javax.xml.rpc.Service;

import org.apache.axis.AxisFault;

/**
 * SOAP client stub of the {@link DataAccess3Service} port.
 */
public class DataAccess3ServiceSoapBindingStub extends SoapBindingStub implements DataAccess3Service {
	/**
	 * Passes DataAccess3Service.class so the base class receives the port interface; the AxisFault
	 * declared here can only come from that super call, as the body does nothing else.
	 */
	public DataAccess3ServiceSoapBindingStub(URL endpointURL, Service service) throws AxisFault {
		super(endpointURL, service, DataAccess3Service.class);
	}

	/**
	 * The int mailingId is autoboxed to an Integer inside the Object array; a null result from
	 * _invoke passes the cast and is returned as null, while an object of another type throws
	 * ClassCastException here.
	 */
	public LinkRowSetData selectLinkByMailingRequest(SessionCxt sessionCxt, int mailingId) throws RemoteException {
		return (LinkRowSetData) _invoke("selectLinkByMailingRequest", new Object[] {sessionCxt, mailingId});
	}

	public LinkRowSetData selectPermanentLinkByMailingRequest(SessionCxt sessionCxt, int mailingId) throws RemoteException {
		return (LinkRowSetData) _invoke("selectPermanentLinkByMailingRequest", new Object[] {sessionCxt, mailingId});
	}

	public LinkRowSetData selectLinkByLinkRequest(SessionCxt sessionCxt, int linkId) throws RemoteException {
		return (LinkRowSetData) _invoke("selectLinkByLinkRequest", new Object[] {sessionCxt, linkId});
	}

	public LinkRowSetData selectLinkByRecipientRequest(SessionCxt sessionCxt, int recipientId) throws RemoteException {
		return (LinkRowSetData) _invoke("selectLinkByRecipientRequest", new Object[] {sessionCxt, recipientId});
	}

	/**
	 * linkName may be null, in which case the array simply holds a null element; the result is
	 * cast to ExtendedLinkRowSetData, not LinkRowSetData, unlike the id-based selects.
	 */
	public ExtendedLinkRowSetData selectLinkByLinkNameRequest(SessionCxt sessionCxt, String linkName) throws RemoteException {
		return (ExtendedLinkRowSetData) _invoke("selectLinkByLinkNameRequest", new Object[] {sessionCxt, linkName});
	}

	public ExtendedLinkRowSetData selectPermanentLinkByLinkNameRequest(SessionCxt sessionCxt, String linkName) throws RemoteException {
		return (ExtendedLinkRowSetData) _invoke("selectPermanentLinkByLinkNameRequest", new Object[] {sessionCxt, linkName});
	}

	/**
	 * Same packing as selectLinkByMailingRequest; only the operation literal differs, and it is
	 * passed verbatim, so renaming the Java method leaves the string unchanged.
	 */
	public LinkRowSetData selectNewLinkByMailingRequest(SessionCxt sessionCxt, int mailingId) throws RemoteException {
		return (LinkRowSetData) _invoke("selectNewLinkByMailingRequest", new Object[] {sessionCxt, mailingId});
	}

	public LinkRowSetData selectNewPermanentLinkByMailingRequest(SessionCxt sessionCxt, int mailingId) throws RemoteException {
		return (LinkRowSetData) _invoke("selectNewPermanentLinkByMailingRequest", new Object[] {sessionCxt, mailingId});
	}

	public LinkRowSetData selectNewLinkByLinkRequest(SessionCxt sessionCxt, int linkId) throws RemoteException {
		return (LinkRowSetData) _invoke("selectNewLinkByLinkRequest", new Object[] {sessionCxt, linkId});
	}

	public LinkRowSetData selectNewLinkByRecipientRequest(SessionCxt sessionCxt, int recipientId) throws RemoteException {
		return (LinkRowSetData) _invoke("selectNewLinkByRecipientRequest", new Object[] {sessionCxt, recipientId});
	}

	/**
	 * filter and columnIds go in unchanged and may be null; the int[] is passed as one array
	 * object, not spread into separate elements, so the Object array has four entries.
	 */
	public ClickRowSetData selectClickByMailingRequest(SessionCxt sessionCxt, int mailingId, String filter, int[] columnIds) throws RemoteException {
		return (ClickRowSetData) _invoke("selectClickByMailingRequest", new Object[] {sessionCxt, mailingId, filter, columnIds});
	}

	public ClickRowSetData selectClickByLinkRequest(SessionCxt sessionCxt, int linkId, String filter, int[] columnIds) throws RemoteException {
		return (ClickRowSetData) _invoke("selectClickByLinkRequest", new Object[] {sessionCxt, linkId, filter, columnIds});
	}

	public ClickRowSetData selectClickByRecipientRequest(SessionCxt sessionCxt, int recipientId, String filter, int[] columnIds) throws RemoteException {
		return (ClickRowSetData) _invoke("selectClickByRecipientRequest", new Object[] {sessionCxt, recipientId, filter, columnIds});
	}

	/**
	 * Both ids are ints, so swapping recipientId and mailingId in the array would still compile;
	 * the order here, recipient first, must follow the parameter list.
	 */
	public ClickRowSetData selectClickByRecipientMailingRequest(SessionCxt sessionCxt, int recipientId, int mailingId, String filter, int[] columnIds) throws RemoteException {
		return (ClickRowSetData) _invoke("selectClickByRecipientMailingRequest", new Object[] {sessionCxt, recipientId, mailingId, filter, columnIds});
	}

	/**
	 * No check that fromTimestamp precedes toTimestamp; a from value later than the to value is
	 * forwarded as given, and either may be null.
	 */
	public ClickRowSetData selectClickByMailingBetweenRequest(SessionCxt sessionCxt, int mailingId, TDatetime fromTimestamp, TDatetime toTimestamp, String filter, int[] columnIds) throws RemoteException {
		return (ClickRowSetData) _invoke("selectClickByMailingBetweenRequest", new Object[] {sessionCxt, mailingId, fromTimestamp, toTimestamp, filter, columnIds});
	}

	/**
	 * One timestamp only, so the array has five entries: context, id, timestamp, filter,
	 * columnIds.
	 */
	public ClickRowSetData selectClickByMailingBeforeRequest(SessionCxt sessionCxt, int mailingId, TDatetime timestamp, String filter, int[] columnIds) throws RemoteException {
		return (ClickRowSetData) _invoke("selectClickByMailingBeforeRequest", new Object[] {sessionCxt, mailingId, timestamp, filter, columnIds});
	}

	public ClickRowSetData selectClickByMailingAfterRequest(SessionCxt sessionCxt, int mailingId, TDatetime timestamp, String filter, int[] columnIds) throws RemoteException {
		return (ClickRowSetData) _invoke("selectClickByMailingAfterRequest", new Object[] {sessionCxt, mailingId, timestamp, filter, columnIds});
	}

	public ClickRowSetData selectClickByLinkBetweenRequest(SessionCxt sessionCxt, int linkId, TDatetime fromTimestamp, TDatetime toTimestamp, String filter, int[] columnIds) throws RemoteException {
		return (ClickRowSetData) _invoke("selectClickByLinkBetweenRequest", new Object[] {sessionCxt, linkId, fromTimestamp, toTimestamp, filter, columnIds});
	}

	public ClickRowSetData selectClickByLinkBeforeRequest(SessionCxt sessionCxt, int linkId, TDatetime timestamp, String filter, int[] columnIds) throws RemoteException {
		return (ClickRowSetData) _invoke("selectClickByLinkBeforeRequest", new Object[] {sessionCxt, linkId, timestamp, filter, columnIds});
	}

	public ClickRowSetData selectClickByLinkAfterRequest(SessionCxt sessionCxt, int linkId, TDatetime timestamp, String filter, int[] columnIds) throws RemoteException {
		return (ClickRowSetData) _invoke("selectClickByLinkAfterRequest", new Object[] {sessionCxt, linkId, timestamp, filter, columnIds});
	}

	public ClickRowSetData selectClickByRecipientBetweenRequest(SessionCxt sessionCxt, int recipientId, TDatetime fromTimestamp, TDatetime toTimestamp, String filter, int[] columnIds) throws RemoteException {
		return (ClickRowSetData) _invoke("selectClickByRecipientBetweenRequest", new Object[] {sessionCxt, recipientId, fromTimestamp, toTimestamp, filter, columnIds});
	}

	public ClickRowSetData selectClickByRecipientBeforeRequest(SessionCxt sessionCxt, int recipientId, TDatetime timestamp, String filter, int[] columnIds) throws RemoteException {
		return (ClickRowSetData) _invoke("selectClickByRecipientBeforeRequest", new Object[] {sessionCxt, recipientId, timestamp, filter, columnIds});
	}

	public ClickRowSetData selectClickByRecipientAfterRequest(SessionCxt sessionCxt, int recipientId, TDatetime timestamp, String filter, int[] columnIds) throws RemoteException {
		return (ClickRowSetData) _invoke("selectClickByRecipientAfterRequest", new Object[] {sessionCxt, recipientId, timestamp, filter, columnIds});
	}

	/**
	 * Largest of the fixed-id selects, with seven entries in the array; keep the two int ids and
	 * the two TDatetime values in declared order, since the compiler cannot catch a swap between
	 * same-typed values.
	 */
	public ClickRowSetData selectClickByRecipientMailingBetweenRequest(SessionCxt sessionCxt, int recipientId, int mailingId, TDatetime fromTimestamp, TDatetime toTimestamp, String filter, int[] columnIds) throws RemoteException {
		return (ClickRowSetData) _invoke("selectClickByRecipientMailingBetweenRequest", new Object[] {sessionCxt, recipientId, mailingId, fromTimestamp, toTimestamp, filter, columnIds});
	}

	public ClickRowSetData selectClickByRecipientMailingBeforeRequest(SessionCxt sessionCxt, int recipientId, int mailingId, TDatetime timestamp, String filter, int[] columnIds) throws RemoteException {
		return (ClickRowSetData) _invoke("selectClickByRecipientMailingBeforeRequest", new Object[] {sessionCxt, recipientId, mailingId, timestamp, filter, columnIds});
	}

	public ClickRowSetData selectClickByRecipientMailingAfterRequest(SessionCxt sessionCxt, int recipientId, int mailingId, TDatetime timestamp, String filter, int[] columnIds) throws RemoteException {
		return (ClickRowSetData) _invoke("selectClickByRecipientMailingAfterRequest", new Object[] {sessionCxt, recipientId, mailingId, timestamp, filter, columnIds});
	}

	/**
	 * Every filter here is an array or a nullable object; long[] sendingId stays a long[] rather
	 * than being boxed, and the Object array always has ten entries whatever is null.
	 */
	public ClickRowSetData selectClickGeneric(SessionCxt sessionCxt, int[] mailingId, int[] linkId, int[] recipientId, int[] linkType, TDatetime fromTimestamp, TDatetime toTimestamp, long[] sendingId, String filter, int[] columnIds) throws RemoteException {
		return (ClickRowSetData) _invoke("selectClickGeneric", new Object[] {sessionCxt, mailingId, linkId, recipientId, linkType, fromTimestamp, toTimestamp, sendingId, filter, columnIds});
	}

	/**
	 * permanentLinksOnly is autoboxed to Boolean, while linkNameSet is already a TBoolean and goes
	 * in as is, possibly null; the primitive flag can never be null.
	 */
	public LinkRowSetData selectLinkGeneric(SessionCxt sessionCxt, int[] mailingId, int[] linkId, int[] recipientId, String[] linkName, int[] linkType, TBoolean linkNameSet, boolean permanentLinksOnly) throws RemoteException {
		return (LinkRowSetData) _invoke("selectLinkGeneric", new Object[] {sessionCxt, mailingId, linkId, recipientId, linkName, linkType, linkNameSet, permanentLinksOnly});
	}

	/**
	 * startIndex and maxCount are boxed and forwarded unchecked, so negative or zero values reach
	 * _invoke as given; the cast needs a runtime ClickDTO[], and an Object[] holding ClickDTO
	 * elements would throw ClassCastException.
	 */
	public ClickDTO[] fetchClick(SessionCxt sessionCxt, String filter, int startIndex, int maxCount) throws RemoteException {
		return (ClickDTO[]) _invoke("fetchClick", new Object[] {sessionCxt, filter, startIndex, maxCount});
	}

	/**
	 * Same as fetchClick, but the result must be a LinkDTO[] at runtime for the cast to succeed.
	 */
	public LinkDTO[] fetchLink(SessionCxt sessionCxt, String filter, int startIndex, int maxCount) throws RemoteException {
		return (LinkDTO[]) _invoke("fetchLink", new Object[] {sessionCxt, filter, startIndex, maxCount});
	}
}
