/*
 * Declares the remote core port as a java.rmi.Remote interface whose methods all throw
 * RemoteException. Login methods take no session and return LoginData; most others take a session
 * id String, and only the two subscription log methods take a SessionCxt. IntHolder and BoolHolder
 * results carry an ExcDesc beside the value, while several other calls return bare values.
 */
package com.melmetra.xpro.apiservice.core2;

import com.melmetra.xpro.apiservice.SessionCxt;
import com.melmetra.xpro.apiservice.TDatetime;
import com.melmetra.xpro.apiservice.TInteger;
import com.melmetra.xpro.apiservice.TMap;
import com.melmetra.xpro.apiservice.TString;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface Core2Service extends Remote {

	/**
	 * Filters by listId and a start and end TDatetime pair, and takes lang and fields like the
	 * bounce select calls.
	 */
	public SubscriptionEntryRowSetData selectSubscriptionLogEntries(SessionCxt sessionCxt, int listId, TDatetime start, TDatetime end, String lang, int[] fields) throws RemoteException;

	public SubscriptionEntryDTO[] fetchSubscriptionLog(SessionCxt sessionCxt, String specification, int startAtElement, int maxElements) throws RemoteException;

	/**
	 * newSecureLogin and newPluginSecureLogin take their arguments in different orders, with
	 * encryptedPassword last in one and first in the other; callers must follow each signature.
	 */
	public String[] newInitSecureLogin(String clientApplicationId, String encryptedPassword) throws RemoteException;

	public LoginData newSecureLogin(String default_, String clientApplicationId, String encryptedPassword) throws RemoteException;

	public LoginData newPluginSecureLogin(String encryptedPassword, String clientApplicationId, String default_, String pluginId) throws RemoteException;

	public String[] initSecureLogin(String clientApplicationId, String[] args, String encryptedPassword) throws RemoteException;

	public LoginData secureLogin(String user, String clientApplicationId, String encryptedPassword) throws RemoteException;

	/**
	 * The three processSubUnsubscription variants share their first seven parameters; variant 2
	 * adds an int mailingId and variant 3 a String reference at the end.
	 */
	public IntHolder processSubUnsubscription(String sessionId, boolean subscription, String email, String source, int listType, String user2, TMap properties) throws RemoteException;

	public IntHolder processSubUnsubscription2(String sid, boolean subscription, String email, String source, int listType, String user2, TMap properties, int mailingId) throws RemoteException;

	public IntHolder processSubUnsubscription3(String sessionId, boolean subscription, String email, String source, int listType, String user2, TMap properties, String reference) throws RemoteException;

	public IntHolder processSubscription(String sessionId, int listId, String email) throws RemoteException;
	
	public IntHolder processUnsubscription(String sessionId, int listId, String email) throws RemoteException;

	public TString[] getUserRights(String sessionId) throws RemoteException;

	public BoolHolder setFeatureEnabled(String sessionId, int feature, int listId, boolean enabled) throws RemoteException;

	public IntHolder createAttribute(String sessionId, String name, int attributeType, int listId) throws RemoteException;

	public BoolHolder renameAttribute(String sessionId, int attributeId, String newName) throws RemoteException;

	/**
	 * removeAttribute, isAttributeVisibleInList, isPluginInstalled and isPluginActive return a
	 * bare boolean, so unlike renameAttribute they carry no ExcDesc.
	 */
	public boolean removeAttribute(String sessionId, int attributeId) throws RemoteException;

	public boolean isAttributeVisibleInList(String sessionId, int attributeId, int listId) throws RemoteException;

	public TMap areAttributesVisibleInList(String sessionId, TInteger[] attributeIds, int listId) throws RemoteException;

	/**
	 * The four visibility setters return nothing; the plural forms take a TInteger array of
	 * attribute ids instead of a single int.
	 */
	public void setAttributeListVisibility(String sessionId, int attributeId, int listId, boolean visible) throws RemoteException;

	public void setAttributesListVisibility(String sessionId, TInteger[] attributeIds, int listId, boolean visible) throws RemoteException;

	public void setGlobalAttributeVisibility(String sessionId, int attributeId, boolean visible) throws RemoteException;
	
	public void setGlobalAttributesVisibility(String sessionId, TInteger[] attributeIds, boolean visible) throws RemoteException;

	public LoginData login(String user, String password, String applicationId) throws RemoteException;

	public LoginData pluginLogin(String user, String password, String applicationId, String pluginId) throws RemoteException;

	public LoginData loginWithToken(String encryptedToken, String applicationId) throws RemoteException;

	public void releaseRef(String sessionId, String[] refs) throws RemoteException;

	public void logout(String sessionId) throws RemoteException;

	/**
	 * The stream calls address a stream by a String id within a session; readInputStream returns
	 * one ByteReadResult per call, holding a byte array, a closed flag and an ExcDesc.
	 */
	public VoidHolder writeOutputStream(String sessionId, String streamId, byte[] data) throws RemoteException;

	public VoidHolder closeOutputStream(String sessionId, String streamId) throws RemoteException;

	public ByteReadResult readInputStream(String sessionId, String streamId) throws RemoteException;

	public VoidHolder closeInputStream(String sessionId, String streamId) throws RemoteException;

	public IntHolder tellAFriend(String sessionId, int listId, int mailingId, int tellafriendMailingId, boolean flag, String user2, String user, String refHost1) throws RemoteException;

	public ServerTimeDTO getServerTime(String sessionId) throws RemoteException;

	public UserDTO whoAmI(String sessionId) throws RemoteException;

	/**
	 * Takes an encrypted login String instead of a session id.
	 */
	public boolean isPluginInstalled(String encryptedLogin) throws RemoteException;

	public boolean isPluginActive(String sessionId, int listId) throws RemoteException;

	/**
	 * Returns the list ids as a primitive int array rather than TInteger wrappers.
	 */
	public int[] getListContextIdsWherePluginActive(String sessionId) throws RemoteException;

}
