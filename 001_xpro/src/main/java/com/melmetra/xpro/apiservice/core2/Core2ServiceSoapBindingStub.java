/*
 * Client side of the core port: each method forwards its own name and its parameters, in declared
 * order, to the inherited _invoke and casts the reply to the interface's return type. Void methods
 * drop whatever _invoke returns; boolean methods cast to Boolean and unbox, so a null reply throws
 * NullPointerException; a reply of an unexpected type throws ClassCastException. Only the two
 * subscription log calls pass a SessionCxt, the login calls pass no session at all, and most
 * others start with a session id String.
 */
package com.melmetra.xpro.apiservice.core2;

import com.melmetra.xpro.apiservice.SessionCxt;
import com.melmetra.xpro.apiservice.SoapBindingStub;
import com.melmetra.xpro.apiservice.TDatetime;
import com.melmetra.xpro.apiservice.TInteger;
import com.melmetra.xpro.apiservice.TMap;
import com.melmetra.xpro.apiservice.TString;

import java.net.URL;
import java.rmi.RemoteException;

import javax.xml.rpc.Service;

import org.apache.axis.AxisFault;

/**
 * SOAP client stub of the {@link Core2Service} port.
 */
public class Core2ServiceSoapBindingStub extends SoapBindingStub implements Core2Service {
	/**
	 * Hands the endpoint, the service and the Core2Service interface class to the superclass;
	 * construction may throw AxisFault.
	 */
	public Core2ServiceSoapBindingStub(URL endpointURL, Service service) throws AxisFault {
		super(endpointURL, service, Core2Service.class);
	}

	public SubscriptionEntryRowSetData selectSubscriptionLogEntries(SessionCxt sessionCxt, int listId, TDatetime start, TDatetime end, String lang, int[] fields) throws RemoteException {
		// listId is autoboxed to Integer; start and end stay TDatetime objects and fields goes as
		// one int array element.
		return (SubscriptionEntryRowSetData) _invoke("selectSubscriptionLogEntries", new Object[] {sessionCxt, listId, start, end, lang, fields});
	}

	public SubscriptionEntryDTO[] fetchSubscriptionLog(SessionCxt sessionCxt, String specification, int startAtElement, int maxElements) throws RemoteException {
		// startAtElement and maxElements are boxed after the specification string; the reply must
		// be a SubscriptionEntryDTO array or the cast fails.
		return (SubscriptionEntryDTO[]) _invoke("fetchSubscriptionLog", new Object[] {sessionCxt, specification, startAtElement, maxElements});
	}

	public String[] newInitSecureLogin(String clientApplicationId, String encryptedPassword) throws RemoteException {
		return (String[]) _invoke("newInitSecureLogin", new Object[] {clientApplicationId, encryptedPassword});
	}

	/**
	 * Argument order follows the signature exactly: default_ first, encryptedPassword last.
	 */
	public LoginData newSecureLogin(String default_, String clientApplicationId, String encryptedPassword) throws RemoteException {
		return (LoginData) _invoke("newSecureLogin", new Object[] {default_, clientApplicationId, encryptedPassword});
	}

	/**
	 * Here encryptedPassword comes first and default_ third, the reverse of newSecureLogin;
	 * reordering the array elements changes which value lands in which position.
	 */
	public LoginData newPluginSecureLogin(String encryptedPassword, String clientApplicationId, String default_, String pluginId) throws RemoteException {
		return (LoginData) _invoke("newPluginSecureLogin", new Object[] {encryptedPassword, clientApplicationId, default_, pluginId});
	}

	/**
	 * The args String array travels as a single element between the application id and the
	 * password.
	 */
	public String[] initSecureLogin(String clientApplicationId, String[] args, String encryptedPassword) throws RemoteException {
		return (String[]) _invoke("initSecureLogin", new Object[] {clientApplicationId, args, encryptedPassword});
	}

	public LoginData secureLogin(String user, String clientApplicationId, String encryptedPassword) throws RemoteException {
		return (LoginData) _invoke("secureLogin", new Object[] {user, clientApplicationId, encryptedPassword});
	}

	public IntHolder processSubUnsubscription(String sessionId, boolean subscription, String email, String source, int listType, String user2, TMap properties) throws RemoteException {
		// The boolean subscription and int listType are autoboxed; properties goes as the TMap
		// object.
		return (IntHolder) _invoke("processSubUnsubscription", new Object[] {sessionId, subscription, email, source, listType, user2, properties});
	}

	public IntHolder processSubUnsubscription2(String sid, boolean subscription, String email, String source, int listType, String user2, TMap properties, int mailingId) throws RemoteException {
		// Same as processSubUnsubscription with mailingId appended as a boxed Integer at the end.
		return (IntHolder) _invoke("processSubUnsubscription2", new Object[] {sid, subscription, email, source, listType, user2, properties, mailingId});
	}

	public IntHolder processSubUnsubscription3(String sessionId, boolean subscription, String email, String source, int listType, String user2, TMap properties, String reference) throws RemoteException {
		// Same seven leading arguments with the String reference appended last.
		return (IntHolder) _invoke("processSubUnsubscription3", new Object[] {sessionId, subscription, email, source, listType, user2, properties, reference});
	}

	public IntHolder processSubscription(String sessionId, int listId, String email) throws RemoteException {
		return (IntHolder) _invoke("processSubscription", new Object[] {sessionId, listId, email});
	}

	public IntHolder processUnsubscription(String sessionId, int listId, String email) throws RemoteException {
		return (IntHolder) _invoke("processUnsubscription", new Object[] {sessionId, listId, email});
	}

	public TString[] getUserRights(String sessionId) throws RemoteException {
		return (TString[]) _invoke("getUserRights", new Object[] {sessionId});
	}

	public BoolHolder setFeatureEnabled(String sessionId, int feature, int listId, boolean enabled) throws RemoteException {
		return (BoolHolder) _invoke("setFeatureEnabled", new Object[] {sessionId, feature, listId, enabled});
	}

	public IntHolder createAttribute(String sessionId, String name, int attributeType, int listId) throws RemoteException {
		return (IntHolder) _invoke("createAttribute", new Object[] {sessionId, name, attributeType, listId});
	}

	public BoolHolder renameAttribute(String sessionId, int attributeId, String newName) throws RemoteException {
		return (BoolHolder) _invoke("renameAttribute", new Object[] {sessionId, attributeId, newName});
	}

	public boolean removeAttribute(String sessionId, int attributeId) throws RemoteException {
		// Unlike renameAttribute, which returns a BoolHolder, the result is a bare boolean with no
		// ExcDesc to inspect.
		return (Boolean) _invoke("removeAttribute", new Object[] {sessionId, attributeId});
	}

	public boolean isAttributeVisibleInList(String sessionId, int attributeId, int listId) throws RemoteException {
		return (Boolean) _invoke("isAttributeVisibleInList", new Object[] {sessionId, attributeId, listId});
	}

	public TMap areAttributesVisibleInList(String sessionId, TInteger[] attributeIds, int listId) throws RemoteException {
		// Sends the TInteger array as one argument and returns the server's TMap as is.
		return (TMap) _invoke("areAttributesVisibleInList", new Object[] {sessionId, attributeIds, listId});
	}

	public void setAttributeListVisibility(String sessionId, int attributeId, int listId, boolean visible) throws RemoteException {
		// The reply of _invoke is discarded, so this call can report failure only by throwing.
		_invoke("setAttributeListVisibility", new Object[] {sessionId, attributeId, listId, visible});
	}

	public void setAttributesListVisibility(String sessionId, TInteger[] attributeIds, int listId, boolean visible) throws RemoteException {
		_invoke("setAttributesListVisibility", new Object[] {sessionId, attributeIds, listId, visible});
	}

	public void setGlobalAttributeVisibility(String sessionId, int attributeId, boolean visible) throws RemoteException {
		_invoke("setGlobalAttributeVisibility", new Object[] {sessionId, attributeId, visible});
	}

	public void setGlobalAttributesVisibility(String sessionId, TInteger[] attributeIds, boolean visible) throws RemoteException {
		_invoke("setGlobalAttributesVisibility", new Object[] {sessionId, attributeIds, visible});
	}

	public LoginData login(String user, String password, String applicationId) throws RemoteException {
		// user, password and applicationId go in that order, with no session argument.
		return (LoginData) _invoke("login", new Object[] {user, password, applicationId});
	}

	public LoginData pluginLogin(String user, String password, String applicationId, String pluginId) throws RemoteException {
		return (LoginData) _invoke("pluginLogin", new Object[] {user, password, applicationId, pluginId});
	}

	public LoginData loginWithToken(String encryptedToken, String applicationId) throws RemoteException {
		// The encrypted token replaces user and password; the reply is cast to LoginData.
		return (LoginData) _invoke("loginWithToken", new Object[] {encryptedToken, applicationId});
	}

	public void releaseRef(String sessionId, String[] refs) throws RemoteException {
		// The refs String array is sent as one element after the session id.
		_invoke("releaseRef", new Object[] {sessionId, refs});
	}

	public void logout(String sessionId) throws RemoteException {
		// Sends only the session id and discards the reply.
		_invoke("logout", new Object[] {sessionId});
	}

	public VoidHolder writeOutputStream(String sessionId, String streamId, byte[] data) throws RemoteException {
		// data goes as a byte array element; the VoidHolder reply is returned for the caller to
		// inspect.
		return (VoidHolder) _invoke("writeOutputStream", new Object[] {sessionId, streamId, data});
	}

	public VoidHolder closeOutputStream(String sessionId, String streamId) throws RemoteException {
		return (VoidHolder) _invoke("closeOutputStream", new Object[] {sessionId, streamId});
	}

	public ByteReadResult readInputStream(String sessionId, String streamId) throws RemoteException {
		// Returns a single ByteReadResult; its isClosed, getB and getExcDesc carry the outcome of
		// this one read.
		return (ByteReadResult) _invoke("readInputStream", new Object[] {sessionId, streamId});
	}

	public VoidHolder closeInputStream(String sessionId, String streamId) throws RemoteException {
		return (VoidHolder) _invoke("closeInputStream", new Object[] {sessionId, streamId});
	}

	public IntHolder tellAFriend(String sessionId, int listId, int mailingId, int tellafriendMailingId, boolean flag, String user2, String user, String refHost1) throws RemoteException {
		// Eight arguments in fixed order: the three int ids, the boolean flag, then user2, user
		// and refHost1; the String triple is easy to swap since all share one type.
		return (IntHolder) _invoke("tellAFriend", new Object[] {sessionId, listId, mailingId, tellafriendMailingId, flag, user2, user, refHost1});
	}

	public ServerTimeDTO getServerTime(String sessionId) throws RemoteException {
		return (ServerTimeDTO) _invoke("getServerTime", new Object[] {sessionId});
	}

	public UserDTO whoAmI(String sessionId) throws RemoteException {
		return (UserDTO) _invoke("whoAmI", new Object[] {sessionId});
	}

	public boolean isPluginInstalled(String encryptedLogin) throws RemoteException {
		// Sends the encrypted login String in place of a session id.
		return (Boolean) _invoke("isPluginInstalled", new Object[] {encryptedLogin});
	}

	public boolean isPluginActive(String sessionId, int listId) throws RemoteException {
		return (Boolean) _invoke("isPluginActive", new Object[] {sessionId, listId});
	}

	public int[] getListContextIdsWherePluginActive(String sessionId) throws RemoteException {
		// The reply is cast to a primitive int array, not a wrapper array.
		return (int[]) _invoke("getListContextIdsWherePluginActive", new Object[] {sessionId});
	}
}
