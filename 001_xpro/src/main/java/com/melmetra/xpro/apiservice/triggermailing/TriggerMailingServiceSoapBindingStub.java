/*
 * Turns each TriggerMailingService operation into a call of the inherited _invoke with the
 * operation's name and an Object array of its arguments in parameter order, then casts the result
 * to the method's declared return type. Primitive arguments are autoboxed into the array, and
 * primitive results are recovered by casting to the wrapper type and unboxing, so those operations
 * need a non-null result of the matching wrapper. The class adds no fields; the endpoint, service
 * and port interface go to the superclass constructor.
 */
package com.melmetra.xpro.apiservice.triggermailing;

import com.melmetra.xpro.apiservice.SessionCxt;
import com.melmetra.xpro.apiservice.SoapBindingStub;
import com.melmetra.xpro.apiservice.TBoolean;
import com.melmetra.xpro.apiservice.TDatetime;
import com.melmetra.xpro.apiservice.TInteger;
import com.melmetra.xpro.apiservice.TString;

import java.net.URL;
import java.rmi.RemoteException;

import javax.xml.rpc.Service;

import org.apache.axis.AxisFault;

/**
 * SOAP client stub of the {@link TriggerMailingService} port.
 */
public class TriggerMailingServiceSoapBindingStub extends SoapBindingStub implements TriggerMailingService {
	/**
	 * Hands the endpoint, the service and the port interface to SoapBindingStub; an AxisFault
	 * raised there propagates out of this constructor.
	 */
	public TriggerMailingServiceSoapBindingStub(URL endpointURL, Service service) throws AxisFault {
		super(endpointURL, service, TriggerMailingService.class);
	}

	/**
	 * parseMail and parseMailWithSendingId differ only by the long sending id, boxed to Long and
	 * appended last; both return a ParseResult with a remoteRefId and errors.
	 */
	public ParseResult parseMail(SessionCxt sessionCxt, int id, int recId) throws RemoteException {
		return (ParseResult) _invoke("parseMail", new Object[] {sessionCxt, id, recId});
	}

	public ParseResult parseMailWithSendingId(SessionCxt sessionCxt, int id, int recId, long mailingSendingId) throws RemoteException {
		return (ParseResult) _invoke("parseMailWithSendingId", new Object[] {sessionCxt, id, recId, mailingSendingId});
	}

	/**
	 * buildMail and buildMailForTestRecipient send the same four argument types in the same order
	 * and both return a BuildResult; only the operation name and the last id differ.
	 */
	public BuildResult buildMail(SessionCxt sessionCxt, String mailingKey, int mailingId, int recipientId) throws RemoteException {
		return (BuildResult) _invoke("buildMail", new Object[] {sessionCxt, mailingKey, mailingId, recipientId});
	}

	public BuildResult buildMailForTestRecipient(SessionCxt sessionCxt, String mailingKey, int mailingId, int testRecipientId) throws RemoteException {
		return (BuildResult) _invoke("buildMailForTestRecipient", new Object[] {sessionCxt, mailingKey, mailingId, testRecipientId});
	}

	public boolean existsTestRecipient(SessionCxt sessionCxt, int mailingId) throws RemoteException {
		// The result is cast to Boolean and unboxed to boolean, so the operation must return a
		// non-null Boolean; remove follows the same pattern.
		return (Boolean) _invoke("existsTestRecipient", new Object[] {sessionCxt, mailingId});
	}

	/**
	 * The only operation here returning a plain String, and mailingId is passed as a String here
	 * unlike the int ids elsewhere.
	 */
	public String getInputStream(SessionCxt sessionCxt, String mailingKey, String mailingId) throws RemoteException {
		return (String) _invoke("getInputStream", new Object[] {sessionCxt, mailingKey, mailingId});
	}

	public TriggerMailingDataHolder activateSending(SessionCxt sessionCxt, int mailingId) throws RemoteException {
		return (TriggerMailingDataHolder) _invoke("activateSending", new Object[] {sessionCxt, mailingId});
	}

	public TriggerMailingDataHolder sendTestMailing(SessionCxt sessionCxt, int id, int recId, String emailGroups) throws RemoteException {
		return (TriggerMailingDataHolder) _invoke("sendTestMailing", new Object[] {sessionCxt, id, recId, emailGroups});
	}

	public TriggerMailingDataHolder sendTestMailingTestprofile(SessionCxt sessionCxt, int mailingId, int testProfileId, String emailGroups) throws RemoteException {
		return (TriggerMailingDataHolder) _invoke("sendTestMailingTestprofile", new Object[] {sessionCxt, mailingId, testProfileId, emailGroups});
	}

	public TriggerMailingDataHolder deactivateSending(SessionCxt sessionCxt, int mailingId, boolean forceDeactivation) throws RemoteException {
		return (TriggerMailingDataHolder) _invoke("deactivateSending", new Object[] {sessionCxt, mailingId, forceDeactivation});
	}

	public TriggerMailingDataHolder requestApproval(SessionCxt sessionCxt, int mailingId, int userId, TDatetime validFrom, TDatetime validTo, TInteger[] pageIds, TInteger[] formIds, boolean isDeactivationApproval, String comment) throws RemoteException {
		// Nine arguments in this exact order, mixing int ids, TDatetime bounds, TInteger arrays of
		// page and form ids, a boxed boolean and a plain String comment; the other approval
		// operations take their comment as TString instead.
		return (TriggerMailingDataHolder) _invoke("requestApproval", new Object[] {sessionCxt, mailingId, userId, validFrom, validTo, pageIds, formIds, isDeactivationApproval, comment});
	}

	public TriggerMailingDataHolder requestRevokeApproval(SessionCxt sessionCxt, int id, TString comment) throws RemoteException {
		return (TriggerMailingDataHolder) _invoke("requestRevokeApproval", new Object[] {sessionCxt, id, comment});
	}

	public TriggerMailingDataHolder approveRequest(SessionCxt sessionCxt, int id, int approvalId, int level, TString comment) throws RemoteException {
		return (TriggerMailingDataHolder) _invoke("approveRequest", new Object[] {sessionCxt, id, approvalId, level, comment});
	}

	public TriggerMailingDataHolder approveImmediately(SessionCxt sessionCxt, int id, TString comment) throws RemoteException {
		return (TriggerMailingDataHolder) _invoke("approveImmediately", new Object[] {sessionCxt, id, comment});
	}

	public TriggerMailingDataHolder lock(SessionCxt sessionCxt, int id, boolean lock, boolean storedOnly) throws RemoteException {
		// Both flags are boxed to Boolean and sent after the id, lock first; the outcome comes
		// back in a TriggerMailingDataHolder.
		return (TriggerMailingDataHolder) _invoke("lock", new Object[] {sessionCxt, id, lock, storedOnly});
	}

	public TriggerMailingData get(SessionCxt sessionCxt, int id) throws RemoteException {
		return (TriggerMailingData) _invoke("get", new Object[] {sessionCxt, id});
	}

	public boolean remove(SessionCxt sessionCxt, int id) throws RemoteException {
		return (Boolean) _invoke("remove", new Object[] {sessionCxt, id});
	}

	public TriggerMailingDataHolder update(SessionCxt sessionCxt, TriggerMailingData triggerMailing, TBoolean[] fieldsToBeUpdated) throws RemoteException {
		// fieldsToBeUpdated is a TBoolean array sent alongside the mailing, as in the
		// transformation stub's update.
		return (TriggerMailingDataHolder) _invoke("update", new Object[] {sessionCxt, triggerMailing, fieldsToBeUpdated});
	}

	public ResultSetData selectAll(SessionCxt sessionCxt) throws RemoteException {
		return (ResultSetData) _invoke("selectAll", new Object[] {sessionCxt});
	}

	public ResultSetData select(SessionCxt sessionCxt, int filterType, int pageType, int pageSize, int offset, int direction) throws RemoteException {
		// select and selectWithFilter take the same paging ints, but selectWithFilter inserts a
		// TString filterObject before offset and returns a ResultSetDataHolder that can carry an
		// UpdExcDesc in place of a result set.
		return (ResultSetData) _invoke("select", new Object[] {sessionCxt, filterType, pageType, pageSize, offset, direction});
	}

	public ResultSetDataHolder selectWithFilter(SessionCxt sessionCxt, int filterType, int pageType, int pageSize, TString filterObject, int offset, int direction) throws RemoteException {
		return (ResultSetDataHolder) _invoke("selectWithFilter", new Object[] {sessionCxt, filterType, pageType, pageSize, filterObject, offset, direction});
	}

	public TriggerMailingData[] fetchBOs(SessionCxt sessionCxt, String mailingGroup, int mailingId, int resultSetSize) throws RemoteException {
		return (TriggerMailingData[]) _invoke("fetchBOs", new Object[] {sessionCxt, mailingGroup, mailingId, resultSetSize});
	}

	public int removeBOs(SessionCxt sessionCxt, String mailingGroup, TInteger[] mailingIds) throws RemoteException {
		// The int result comes back through a cast to Integer and unboxing, so the operation must
		// return a non-null Integer.
		return (Integer) _invoke("removeBOs", new Object[] {sessionCxt, mailingGroup, mailingIds});
	}

	public LazyData getLazyData(SessionCxt sessionCxt, int id) throws RemoteException {
		// Fetches the LazyData of a mailing by id as a call separate from get.
		return (LazyData) _invoke("getLazyData", new Object[] {sessionCxt, id});
	}

	public TriggerMailingDataHolder cloneMailing(SessionCxt sessionCxt, int id, int folderId) throws RemoteException {
		return (TriggerMailingDataHolder) _invoke("cloneMailing", new Object[] {sessionCxt, id, folderId});
	}
}
