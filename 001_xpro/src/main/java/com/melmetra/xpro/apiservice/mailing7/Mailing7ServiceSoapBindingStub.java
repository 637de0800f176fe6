/*
 * Client side of Mailing7Service over SOAP. Each method packs its arguments, in declaration order,
 * into an Object array, passes it with the operation name to the inherited _invoke and casts the
 * returned Object to the declared result type. The int, long and boolean arguments are autoboxed
 * on the way in, and the boolean and int results are unboxed on the way out. The constructor hands
 * the endpoint URL, the JAX-RPC Service and the Mailing7Service interface to SoapBindingStub; this
 * class declares no fields of its own.
 */
package com.melmetra.xpro.apiservice.mailing7;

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
 * SOAP client stub of the {@link Mailing7Service} port.
 */
public class Mailing7ServiceSoapBindingStub extends SoapBindingStub implements Mailing7Service {
	/**
	 * Passes the endpoint URL and the JAX-RPC Service straight to SoapBindingStub together with
	 * the Mailing7Service interface, and adds no setup of its own.
	 */
	public Mailing7ServiceSoapBindingStub(URL endpointURL, Service service) throws AxisFault {
		super(endpointURL, service, Mailing7Service.class);
	}

	/**
	 * The string given to _invoke is the same as the Java method name. Renaming the method without
	 * changing the string leaves the request naming the old operation.
	 */
	public ParseResult parseMail(SessionCxt sessionCtx, int mailingId, int minSpamScore) throws RemoteException {
		return (ParseResult) _invoke("parseMail", new Object[] {sessionCtx, mailingId, minSpamScore});
	}

	public ParseResult parseMailWithSendingId(SessionCxt sessionCtx, int mailingId, int minSpamScore, long sendingId) throws RemoteException {
		// sendingId is boxed to a Long, not an Integer, so it reaches _invoke with its long type
		// intact.
		return (ParseResult) _invoke("parseMailWithSendingId", new Object[] {sessionCtx, mailingId, minSpamScore, sendingId});
	}

	public BuildResult buildMail(SessionCxt sessionCtx, String mailName, int minSpamScore, int mailingId) throws RemoteException {
		return (BuildResult) _invoke("buildMail", new Object[] {sessionCtx, mailName, minSpamScore, mailingId});
	}

	public BuildResult buildMailForTestRecipient(SessionCxt sessionCtx, String pId, int minSpamScore, int flags) throws RemoteException {
		return (BuildResult) _invoke("buildMailForTestRecipient", new Object[] {sessionCtx, pId, minSpamScore, flags});
	}

	public boolean existsTestRecipient(SessionCxt sessionCtx, int mailingId) throws RemoteException {
		// The result is cast to Boolean and then unboxed. A null reply would throw
		// NullPointerException here, and a reply of any other type would throw ClassCastException.
		return (Boolean) _invoke("existsTestRecipient", new Object[] {sessionCtx, mailingId});
	}

	public String getInputStream(SessionCxt sessionCtx, String pIDList, String recipientAddress) throws RemoteException {
		return (String) _invoke("getInputStream", new Object[] {sessionCtx, pIDList, recipientAddress});
	}

	public MailingDataHolder sendMailing(SessionCxt sessionCtx, int mailingId, boolean internalOnly, TInteger priority, TString recipient) throws RemoteException {
		// priority and recipient are passed as given, null included, since the Object array
		// accepts any reference.
		return (MailingDataHolder) _invoke("sendMailing", new Object[] {sessionCtx, mailingId, internalOnly, priority, recipient});
	}

	public MailingDataHolder sendTestMailingTestprofile(SessionCxt sessionCtx, int mailingId, int testProfileId, String recipient) throws RemoteException {
		return (MailingDataHolder) _invoke("sendTestMailingTestprofile", new Object[] {sessionCtx, mailingId, testProfileId, recipient});
	}

	public boolean sendTempMail(SessionCxt sessionCtx, MailingData mailSourceData, int recipId) throws RemoteException {
		return (Boolean) _invoke("sendTempMail", new Object[] {sessionCtx, mailSourceData, recipId});
	}

	public MailingDataHolder stopMailing(SessionCxt sessionCtx, int mailingId) throws RemoteException {
		return (MailingDataHolder) _invoke("stopMailing", new Object[] {sessionCtx, mailingId});
	}

	public MailingDataHolder changeState(SessionCxt sessionCtx, int mailingId, int newState) throws RemoteException {
		return (MailingDataHolder) _invoke("changeState", new Object[] {sessionCtx, mailingId, newState});
	}

	public MailingDataHolder scheduleMailing(SessionCxt sessionCtx, int mailingId, ScheduleDateHolder scheduleDate) throws RemoteException {
		return (MailingDataHolder) _invoke("scheduleMailing", new Object[] {sessionCtx, mailingId, scheduleDate});
	}

	public MailingDataHolder unscheduleMailing(SessionCxt sessionCtx, int mailingId) throws RemoteException {
		return (MailingDataHolder) _invoke("unscheduleMailing", new Object[] {sessionCtx, mailingId});
	}

	public MailingDataHolder requestApproval(SessionCxt sessionCtx, int mailingId, int requestType, TDatetime sendDate, TDatetime userId, TInteger[] userGroupIdList, TInteger[] mailOnStateChange, boolean mailOnApproval, String mailOnChange) throws RemoteException {
		// The nine arguments must stay in the interface's order, because _invoke receives only the
		// operation name and array positions, not parameter names.
		return (MailingDataHolder) _invoke("requestApproval", new Object[] {sessionCtx, mailingId, requestType, sendDate, userId, userGroupIdList, mailOnStateChange, mailOnApproval, mailOnChange});
	}

	public MailingDataHolder requestRevokeApproval(SessionCxt sessionCtx, int mailingId, TString responseType) throws RemoteException {
		return (MailingDataHolder) _invoke("requestRevokeApproval", new Object[] {sessionCtx, mailingId, responseType});
	}

	public MailingDataHolder approveRequest(SessionCxt sessionCtx, int mailingId, int requestId, int responseLevel, TString comment) throws RemoteException {
		return (MailingDataHolder) _invoke("approveRequest", new Object[] {sessionCtx, mailingId, requestId, responseLevel, comment});
	}

	public MailingDataHolder lock(SessionCxt sessionCtx, int mailingId, boolean requestType, boolean force) throws RemoteException {
		// requestType and force are both booleans, so swapping them in the array would still
		// compile and send; only their order tells them apart.
		return (MailingDataHolder) _invoke("lock", new Object[] {sessionCtx, mailingId, requestType, force});
	}

	public MailingData get(SessionCxt sessionCtx, int mailingId) throws RemoteException {
		return (MailingData) _invoke("get", new Object[] {sessionCtx, mailingId});
	}

	public boolean remove(SessionCxt sessionCtx, int mailingId) throws RemoteException {
		// Unboxed the same way as existsTestRecipient, so a null reply ends in a
		// NullPointerException.
		return (Boolean) _invoke("remove", new Object[] {sessionCtx, mailingId});
	}

	public MailingDataHolder update(SessionCxt sessionCtx, MailingData mailingData, TBoolean[] excludeAttrs) throws RemoteException {
		return (MailingDataHolder) _invoke("update", new Object[] {sessionCtx, mailingData, excludeAttrs});
	}

	public ResultSetData selectAll(SessionCxt sessionCtx) throws RemoteException {
		// Only the session is sent; the select and selectWithFilter variants below add int and
		// TString arguments.
		return (ResultSetData) _invoke("selectAll", new Object[] {sessionCtx});
	}

	public ResultSetData select(SessionCxt sessionCtx, int startPos, int quantity, int orderBy, int direction) throws RemoteException {
		return (ResultSetData) _invoke("select", new Object[] {sessionCtx, startPos, quantity, orderBy, direction});
	}

	public ResultSetDataHolder selectWithFilter(SessionCxt sessionCtx, int startPos, int quantity, TString filter, int orderBy, int direction) throws RemoteException {
		return (ResultSetDataHolder) _invoke("selectWithFilter", new Object[] {sessionCtx, startPos, quantity, filter, orderBy, direction});
	}

	public MailingData[] fetchBOs(SessionCxt sessionCtx, String key, int quantity, int retrieveAll) throws RemoteException {
		// For this cast to pass, the runtime array must be a MailingData[] or a subtype of it. A
		// plain Object[] holding MailingData elements would still fail with ClassCastException.
		return (MailingData[]) _invoke("fetchBOs", new Object[] {sessionCtx, key, quantity, retrieveAll});
	}

	public int removeBOs(SessionCxt sessionCtx, String startPos, TInteger[] quantity) throws RemoteException {
		// The result is cast to Integer and then unboxed to int, so a null reply throws
		// NullPointerException.
		return (Integer) _invoke("removeBOs", new Object[] {sessionCtx, startPos, quantity});
	}

	public LazyData getLazyData(SessionCxt sessionCxt, int mailingId) throws RemoteException {
		return (LazyData) _invoke("getLazyData", new Object[] {sessionCxt, mailingId});
	}

	public SendingInfoDTO getSendingInfo(SessionCxt sessionCtx, int mailingId) throws RemoteException {
		return (SendingInfoDTO) _invoke("getSendingInfo", new Object[] {sessionCtx, mailingId});
	}

	public MailingDataHolder cloneMailing(SessionCxt sessionCxt, int mailingId, int cloneType) throws RemoteException {
		// cloneType is boxed to an Integer, and the reply must be a MailingDataHolder for the cast
		// to pass.
		return (MailingDataHolder) _invoke("cloneMailing", new Object[] {sessionCxt, mailingId, cloneType});
	}
}
