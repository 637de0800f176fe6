package com.melmetra.xpro.standin;

import com.melmetra.xpro.api.LoginException;
import com.melmetra.xpro.api.UpdateException;
import com.melmetra.xpro.api.sending.SendingMailingType;
import com.melmetra.xpro.api.sending.SendingState;
import com.melmetra.xpro.api.util.TellAFriendException;
import com.melmetra.xpro.apiimpl.SecureLogin;
import com.melmetra.xpro.apiservice.SessionCxt;
import com.melmetra.xpro.apiservice.TBoolean;
import com.melmetra.xpro.apiservice.TDatetime;
import com.melmetra.xpro.apiservice.TInteger;
import com.melmetra.xpro.apiservice.TMap;
import com.melmetra.xpro.apiservice.TString;
import com.melmetra.xpro.apiservice.core2.BoolHolder;
import com.melmetra.xpro.apiservice.core2.ByteReadResult;
import com.melmetra.xpro.apiservice.core2.Core2Service;
import com.melmetra.xpro.apiservice.core2.ExcDesc;
import com.melmetra.xpro.apiservice.core2.IntHolder;
import com.melmetra.xpro.apiservice.core2.LoginData;
import com.melmetra.xpro.apiservice.core2.ServerTimeDTO;
import com.melmetra.xpro.apiservice.core2.SubscriptionEntryDTO;
import com.melmetra.xpro.apiservice.core2.SubscriptionEntryRowSetData;
import com.melmetra.xpro.apiservice.core2.UserDTO;
import com.melmetra.xpro.apiservice.core2.VoidHolder;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.TimeZone;
import java.util.UUID;

/**
 * Stand-in for the xpro server: its {@link Core2Service} port (logins, sessions, server time, user
 * and plugin status) over the {@link SessionStore}; subscriptions and their log (see
 * {@link Subscriptions}), tell a friend and the administration of attributes over the {@link Store}.
 * <p>
 * Arguments are read in the order the client passes them, which for some methods differs from the
 * parameter names of the port interface. Passwords: the plain logins compare the password as given.
 * The secure logins are what the client uses when the caller says the password is already encrypted;
 * the encrypted form is the lowercase hex MD5 of the password, so the stand-in expects
 * {@link SecureLogin#encodePassword} of MD5(password of the settings).
 */
public class Core2StandIn implements Core2Service {

    static final String DIGEST_ALGORITHM = "SHA-256";

    private final SessionStore sessions;

    private final Store store;

    private final TimeZone timeZone;

    private final Subscriptions subscriptions;

    /** attribute id -> list id (0: global) -> visible; guarded by the store */
    private final Map<Integer, Map<Integer, Boolean>> visibility = new HashMap<Integer, Map<Integer, Boolean>>();

    /** handle of a started secure login -> {user name, challenge} */
    private final Map<String, String[]> secureLogins = new HashMap<String, String[]>();

    /**
     * @param settings besides those of the {@link SessionStore}: {@code server.timezone} (default:
     *            the time zone of this JVM)
     */
    public Core2StandIn(SessionStore sessions, Properties settings, Store store) {
        this.sessions = sessions;
        this.store = store;
        this.subscriptions = new Subscriptions(store);
        String tz = settings.getProperty("server.timezone");
        this.timeZone = tz != null ? TimeZone.getTimeZone(tz.trim()) : TimeZone.getDefault();
    }

    // --- logins

    public LoginData login(String user, String password, String applicationId) {
        SessionStore.User u = sessions.getUser(user);
        if (u == null || !u.password.equals(password)) {
            return failed(LoginException.ILLEGAL_USERNAME_OR_PASSWORD, "illegal user name or password");
        }
        return loggedIn(u);
    }

    /** Called as (pluginSecretId, user, password, applicationId). */
    public LoginData pluginLogin(String pluginSecretId, String user, String password, String applicationId) {
        if (sessions.getPluginLists(pluginSecretId) == null) {
            return failed(LoginException.MISSING_PLUGIN, "plugin not installed");
        }
        return login(user, password, applicationId);
    }

    /** Called as (user, applicationId); answers {handle, digest algorithm, challenge}. */
    public String[] newInitSecureLogin(String user, String applicationId) {
        String handle = UUID.randomUUID().toString();
        String[] params = {handle, DIGEST_ALGORITHM, UUID.randomUUID().toString()};
        synchronized (secureLogins) {
            secureLogins.put(handle, new String[] {user, params[2]});
        }
        return params;
    }

    /** Called as (handle, user, encoded password); each handle is good for one attempt. */
    public LoginData newSecureLogin(String handle, String user, String encodedPassword) {
        String[] started;
        synchronized (secureLogins) {
            started = secureLogins.remove(handle);
        }
        SessionStore.User u = sessions.getUser(user);
        if (started == null || !started[0].equals(user) || u == null) {
            return failed(LoginException.ILLEGAL_USERNAME_OR_PASSWORD, "illegal user name or password");
        }
        String expected = new SecureLogin(new String[] {handle, DIGEST_ALGORITHM, started[1]}).encodePassword(md5(u.password));
        if (!expected.equals(encodedPassword)) {
            return failed(LoginException.ILLEGAL_USERNAME_OR_PASSWORD, "illegal user name or password");
        }
        return loggedIn(u);
    }

    /** Called as (pluginSecretId, handle, user, encoded password). */
    public LoginData newPluginSecureLogin(String pluginSecretId, String handle, String user, String encodedPassword) {
        if (sessions.getPluginLists(pluginSecretId) == null) {
            synchronized (secureLogins) {
                secureLogins.remove(handle);
            }
            return failed(LoginException.MISSING_PLUGIN, "plugin not installed");
        }
        return newSecureLogin(handle, user, encodedPassword);
    }

    public LoginData loginWithToken(String token, String applicationId) {
        SessionStore.User u = sessions.useToken(token);
        if (u == null) {
            return failed(LoginException.ILLEGAL_USERNAME_OR_PASSWORD, "unknown or used login token");
        }
        return loggedIn(u);
    }

    private LoginData loggedIn(SessionStore.User u) {
        LoginData data = new LoginData();
        data.setSessionId(sessions.open(u).id);
        Map<String, Integer> props = sessions.getLoginProperties();
        String[] keys = props.keySet().toArray(new String[props.size()]);
        TInteger[] values = new TInteger[keys.length];
        for (int i = 0; i < keys.length; i++) {
            values[i] = new TInteger(props.get(keys[i]));
        }
        data.setPropKeys(keys);
        data.setPropValues(values);
        return data;
    }

    private static LoginData failed(int reason, String msg) {
        ExcDesc exc = new ExcDesc();
        exc.setType(reason);
        exc.setMsg(msg);
        LoginData data = new LoginData();
        data.setExcDesc(exc);
        return data;
    }

    // --- session

    public void logout(String sessionId) throws RemoteException {
        sessions.close(sessionId);
    }

    /** The heartbeat: keeps the session alive and drops the released result sets. */
    public void releaseRef(String sessionId, String[] refs) throws RemoteException {
        sessions.get(sessionId).release(refs);
    }

    public ServerTimeDTO getServerTime(String sessionId) throws RemoteException {
        sessions.get(sessionId);
        Calendar now = Calendar.getInstance(timeZone);
        ServerTimeDTO dto = new ServerTimeDTO();
        dto.setDateTime(new TDatetime(now));
        dto.setGmtOffset(timeZone.getRawOffset());
        dto.setDstOffset(timeZone.inDaylightTime(now.getTime()) ? timeZone.getDSTSavings() : 0);
        dto.setTimeZone(timeZone.getID());
        return dto;
    }

    public UserDTO whoAmI(String sessionId) throws RemoteException {
        SessionStore.User u = sessions.get(sessionId).user;
        UserDTO dto = new UserDTO();
        dto.setUsername(u.name);
        dto.setEmail(u.email);
        dto.setRealname(u.realName);
        dto.setDescription(u.description);
        dto.setCreationdate(u.created);
        return dto;
    }

    public TString[] getUserRights(String sessionId) throws RemoteException {
        SessionStore.User u = sessions.get(sessionId).user;
        TString[] rights = new TString[u.rights.size()];
        int i = 0;
        for (String right : u.rights) {
            rights[i++] = new TString(right);
        }
        return rights;
    }

    // --- streams of the ref table (Streams.Upload written until the port's commit, Streams.Download read until closed)

    public VoidHolder writeOutputStream(String sessionId, String streamId, byte[] data) throws RemoteException {
        Streams.Upload upload = sessions.get(sessionId).get(streamId, Streams.Upload.class);
        if (upload.closed) {
            return voidHolder("stream " + streamId + " is closed");
        }
        upload.bytes.write(data, 0, data.length);
        return voidHolder(null);
    }

    public VoidHolder closeOutputStream(String sessionId, String streamId) throws RemoteException {
        sessions.get(sessionId).get(streamId, Streams.Upload.class).closed = true;
        return voidHolder(null);
    }

    public ByteReadResult readInputStream(String sessionId, String streamId) throws RemoteException {
        byte[] chunk = sessions.get(sessionId).get(streamId, Streams.Download.class).next();
        ByteReadResult result = new ByteReadResult();
        result.setClosed(chunk == null);
        result.setB(chunk);
        return result;
    }

    public VoidHolder closeInputStream(String sessionId, String streamId) throws RemoteException {
        SessionStore.ApiSession s = sessions.get(sessionId);
        s.get(streamId, Streams.Download.class);
        s.remove(streamId);
        return voidHolder(null);
    }

    private static VoidHolder voidHolder(String error) {
        VoidHolder holder = new VoidHolder();
        if (error != null) {
            ExcDesc exc = new ExcDesc();
            exc.setMsg(error);
            holder.setExcDesc(exc);
        }
        return holder;
    }

    // --- plugin status, called with the plugin secret id instead of a session

    public boolean isPluginInstalled(String pluginSecretId) {
        return sessions.getPluginLists(pluginSecretId) != null;
    }

    public boolean isPluginActive(String pluginSecretId, int listId) {
        int[] lists = sessions.getPluginLists(pluginSecretId);
        for (int i = 0; lists != null && i < lists.length; i++) {
            if (lists[i] == listId) {
                return true;
            }
        }
        return false;
    }

    public int[] getListContextIdsWherePluginActive(String pluginSecretId) {
        int[] lists = sessions.getPluginLists(pluginSecretId);
        return lists != null ? lists : new int[0];
    }

    // --- subscriptions and their log (see Subscriptions)

    /**
     * Called as (sessionId, subscribe, email, salutation or reason, list id, form id, attributes);
     * the same for the two variants below, which add the unsubscription type bitfield (0 no
     * unsubscription trigger, 1 link, 2 mail) or a mailing reference.
     */
    public IntHolder processSubUnsubscription(String sessionId, boolean subscribe, String email, String text, int listId, String formId, TMap attributes) throws RemoteException {
        sessions.get(sessionId);
        return subscriptions.process(subscribe, listId, email, attributes, logMessage(subscribe, formId, text, null));
    }

    public IntHolder processSubUnsubscription2(String sessionId, boolean subscribe, String email, String text, int listId, String formId, TMap attributes, int unsubscriptionType) throws RemoteException {
        sessions.get(sessionId);
        return subscriptions.process(subscribe, listId, email, attributes, logMessage(subscribe, formId, text, "unsubscription type " + unsubscriptionType));
    }

    public IntHolder processSubUnsubscription3(String sessionId, boolean subscribe, String email, String text, int listId, String formId, TMap attributes, String mailingRef) throws RemoteException {
        sessions.get(sessionId);
        return subscriptions.process(subscribe, listId, email, attributes, logMessage(subscribe, formId, text, "mailing " + mailingRef));
    }

    /** The short form: activated directly, without source or attributes. */
    public IntHolder processSubscription(String sessionId, int listId, String email) throws RemoteException {
        sessions.get(sessionId);
        return subscriptions.process(true, listId, email, null, logMessage(true, null, null, null));
    }

    public IntHolder processUnsubscription(String sessionId, int listId, String email) throws RemoteException {
        sessions.get(sessionId);
        return subscriptions.process(false, listId, email, null, logMessage(false, null, null, null));
    }

    /** The log message: the kind, the form, the text given with it and what else the call tells. */
    private static String logMessage(boolean subscription, String formId, String text, String more) {
        StringBuilder msg = new StringBuilder(subscription ? "subscription" : "unsubscription");
        msg.append(formId != null ? " through form " + formId : " activated directly");
        msg.append(text != null ? ": " + text : "");
        msg.append(more != null ? " (" + more + ")" : "");
        return msg.toString();
    }

    /** Called as (cxt, list id (0: all lists), start, end, ref of an open recipient context, result attribute ids). */
    public SubscriptionEntryRowSetData selectSubscriptionLogEntries(SessionCxt sessionCxt, int listId, TDatetime start, TDatetime end, String contextRef, int[] attrIds) throws RemoteException {
        SessionStore.ApiSession s = sessions.get(sessionCxt);
        s.get(contextRef, RecipientView.class);
        return subscriptions.select(s, listId, start, end, attrIds);
    }

    /** Called as (cxt, result set ref, index, direction). */
    public SubscriptionEntryDTO[] fetchSubscriptionLog(SessionCxt sessionCxt, String ref, int index, int direction) throws RemoteException {
        return subscriptions.fetch(sessions.get(sessionCxt), ref, index, direction);
    }

    // --- tell a friend

    /**
     * Called as (sessionId, list id, mailing id, id of the recommending recipient, whether that is a
     * test recipient, sender name, sender address, friend's address). Records the recommendation as
     * a sending of the mailing to the friend's address; an unknown mailing, recommending recipient
     * or friend's address answers the matching {@link TellAFriendException} code.
     */
    public IntHolder tellAFriend(String sessionId, int listId, int mailingId, int recipientId, boolean testRecipient, String senderName, String senderEmail, String friendEmail) throws RemoteException {
        sessions.get(sessionId);
        IntHolder result = new IntHolder();
        synchronized (store) {
            Recipient r = testRecipient ? store.testRecipients.get(recipientId) : store.getRecipient(recipientId);
            if (!store.mailings.containsKey(mailingId)) {
                result.setExcDesc(excDesc(TellAFriendException.TELLAFRIEND_MAILBUILD_ERROR, "no mailing " + mailingId));
            } else if (r == null) {
                result.setExcDesc(excDesc(TellAFriendException.TELLAFRIEND_ORIGINAL_RECIPIENT_ERROR, "no recipient " + recipientId));
            } else if (!Subscriptions.isAddress(friendEmail)) {
                result.setExcDesc(excDesc(TellAFriendException.TELLAFRIEND_TARGET_RECIPIENT_ERROR, "illegal address " + friendEmail));
            } else {
                Sending sending = store.addSending(mailingId, listId, SendingMailingType.REGULAR_MAILING.getId(), new Date(),
                        new ArrayList<Integer>(), Collections.singletonList(friendEmail));
                sending.state = SendingState.SENT.getId();
                sending.endDate = sending.startDate;
            }
        }
        return result;
    }

    // --- attributes

    /**
     * Called as (sessionId, name, attribute type, data type), as {@code AttributeManager.create}
     * documents it: user (5) and feature (1) attributes of the data types 1, 2, 3, 4, 10, 11, 12.
     * A name that is no identifier or is taken answers an error of type
     * {@link UpdateException#ERROR_TYPE_ILLEGAL_VALUE} or {@link UpdateException#ERROR_TYPE_DUPLICATE_KEY_VALUE}.
     */
    public IntHolder createAttribute(String sessionId, String name, int attributeType, int dataType) throws RemoteException {
        sessions.get(sessionId);
        IntHolder result = new IntHolder();
        synchronized (store) {
            ExcDesc error = checkName(name);
            if (error == null && attributeType != Attribute.USER && attributeType != Attribute.FEATURE) {
                error = excDesc(UpdateException.ERROR_TYPE_ILLEGAL_OPERATION, "attributes of type " + attributeType + " cannot be created");
            }
            if (error == null && !Arrays.asList(Attribute.STRING, Attribute.INTEGER, Attribute.DOUBLE, Attribute.BOOLEAN,
                    Attribute.DATETIME, Attribute.DATE, Attribute.TIME).contains(dataType)) {
                error = excDesc(UpdateException.ERROR_TYPE_ILLEGAL_VALUE, "unknown data type " + dataType);
            }
            if (error != null) {
                result.setExcDesc(error);
            } else {
                result.setValue(store.addAttribute(name, dataType, attributeType).id);
            }
        }
        return result;
    }

    /** Renames a user or feature attribute, with the values of all recipients; false for any other. */
    public BoolHolder renameAttribute(String sessionId, int attributeId, String newName) throws RemoteException {
        sessions.get(sessionId);
        BoolHolder result = new BoolHolder();
        synchronized (store) {
            Attribute a = store.getAttribute(attributeId);
            ExcDesc error = checkName(newName);
            if (error != null) {
                result.setExcDesc(error);
            } else if (a != null && createdByCaller(a)) {
                List<Recipient> all = new ArrayList<Recipient>(store.getRecipients());
                all.addAll(store.testRecipients.values());
                for (Recipient r : all) {
                    if (r.getAttributes().containsKey(a.name)) {
                        r.getAttributes().put(newName, r.getAttributes().remove(a.name));
                    }
                }
                a.name = newName;
                result.setValue(true);
            }
        }
        return result;
    }

    /** Removes a user or feature attribute with its values; false for any other. */
    public boolean removeAttribute(String sessionId, int attributeId) throws RemoteException {
        sessions.get(sessionId);
        synchronized (store) {
            Attribute a = store.getAttribute(attributeId);
            if (a == null || !createdByCaller(a)) {
                return false;
            }
            store.removeAttribute(a);
            visibility.remove(attributeId);
            return true;
        }
    }

    private static boolean createdByCaller(Attribute a) {
        return a.attrType == Attribute.USER || a.attrType == Attribute.FEATURE;
    }

    /** An error for a name that is no identifier or is taken, else null. */
    private ExcDesc checkName(String name) {
        if (name == null || !name.matches("[A-Za-z_][A-Za-z0-9_]*")) {
            return excDesc(UpdateException.ERROR_TYPE_ILLEGAL_VALUE, "illegal attribute name " + name);
        }
        return store.getAttribute(name) != null ? excDesc(UpdateException.ERROR_TYPE_DUPLICATE_KEY_VALUE, "attribute " + name + " exists") : null;
    }

    /**
     * Visibility: an attribute is visible in a list as set for that list, else as set globally,
     * else visible. Setting it globally drops the settings of the single lists. List visibility is
     * only for list attributes (user, feature and subscription attributes).
     */
    public boolean isAttributeVisibleInList(String sessionId, int attributeId, int listId) throws RemoteException {
        sessions.get(sessionId);
        return isVisible(attributeId, listId);
    }

    public TMap areAttributesVisibleInList(String sessionId, TInteger[] attributeIds, int listId) throws RemoteException {
        sessions.get(sessionId);
        String[] keys = new String[attributeIds.length];
        TBoolean[] values = new TBoolean[attributeIds.length];
        for (int i = 0; i < keys.length; i++) {
            keys[i] = String.valueOf(attributeIds[i].getValue());
            values[i] = new TBoolean(isVisible(attributeIds[i].getValue(), listId));
        }
        TMap map = new TMap();
        map.setIntKeys(keys);
        map.setBoolValues(values);
        return map;
    }

    public void setAttributeListVisibility(String sessionId, int attributeId, int listId, boolean visible) throws RemoteException {
        setAttributesListVisibility(sessionId, new TInteger[] {new TInteger(attributeId)}, listId, visible);
    }

    public void setAttributesListVisibility(String sessionId, TInteger[] attributeIds, int listId, boolean visible) throws RemoteException {
        sessions.get(sessionId);
        synchronized (store) {
            for (TInteger id : attributeIds) {
                Attribute a = attribute(id.getValue(), listId);
                if (!createdByCaller(a) && a.attrType != Attribute.SUBSCRIPTION) {
                    throw new RemoteException("ILLEGAL_ATTRIBUTE: " + a.name + " is no list attribute");
                }
            }
            for (TInteger id : attributeIds) {
                visibilityOf(id.getValue()).put(listId, visible);
            }
        }
    }

    public void setGlobalAttributeVisibility(String sessionId, int attributeId, boolean visible) throws RemoteException {
        setGlobalAttributesVisibility(sessionId, new TInteger[] {new TInteger(attributeId)}, visible);
    }

    public void setGlobalAttributesVisibility(String sessionId, TInteger[] attributeIds, boolean visible) throws RemoteException {
        sessions.get(sessionId);
        synchronized (store) {
            for (TInteger id : attributeIds) {
                attribute(id.getValue(), 0);
            }
            for (TInteger id : attributeIds) {
                visibilityOf(id.getValue()).clear();
                visibilityOf(id.getValue()).put(0, visible);
            }
        }
    }

    private boolean isVisible(int attributeId, int listId) throws RemoteException {
        synchronized (store) {
            attribute(attributeId, listId);
            Map<Integer, Boolean> v = visibilityOf(attributeId);
            return v.containsKey(listId) ? v.get(listId) : !Boolean.FALSE.equals(v.get(0));
        }
    }

    /** The attribute's visibility settings: list id (0: global) -> visible. */
    private Map<Integer, Boolean> visibilityOf(int attributeId) {
        if (!visibility.containsKey(attributeId)) {
            visibility.put(attributeId, new HashMap<Integer, Boolean>());
        }
        return visibility.get(attributeId);
    }

    /** The attribute; an unknown attribute or list (0: none) answers a fault. */
    private Attribute attribute(int attributeId, int listId) throws RemoteException {
        Attribute a = store.getAttribute(attributeId);
        if (a == null || (listId != 0 && store.getList(listId) == null)) {
            throw new RemoteException("ILLEGAL_ARGUMENT: no " + (a == null ? "attribute " + attributeId : "list " + listId));
        }
        return a;
    }

    private static ExcDesc excDesc(int type, String msg) {
        ExcDesc exc = new ExcDesc();
        exc.setType(type);
        exc.setMsg(msg);
        return exc;
    }

    // --- not part of the stand-in

    private static RemoteException notSupported(String method) {
        return new RemoteException("NOT_SUPPORTED: the stand-in has no Core2Service." + method);
    }

    public String[] initSecureLogin(String clientApplicationId, String[] args, String encryptedPassword) throws RemoteException {
        throw notSupported("initSecureLogin");
    }

    public LoginData secureLogin(String user, String clientApplicationId, String encryptedPassword) throws RemoteException {
        throw notSupported("secureLogin");
    }

    public BoolHolder setFeatureEnabled(String sessionId, int feature, int listId, boolean enabled) throws RemoteException {
        throw notSupported("setFeatureEnabled");
    }

    // --- helpers

    /** The encrypted form of a password: lowercase hex MD5, the same digest as the secure login's. */
    static String md5(String password) {
        return new SecureLogin(new String[] {"", "MD5", ""}).encodePassword(password);
    }
}
