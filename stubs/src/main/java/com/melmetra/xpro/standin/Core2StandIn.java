package com.melmetra.xpro.standin;

import com.melmetra.xpro.api.LoginException;
import com.melmetra.xpro.apiimpl.SecureLogin;
import com.melmetra.xpro.apiservice.SessionCxt;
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
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.TimeZone;
import java.util.UUID;

/**
 * Stand-in for the xpro server: its {@link Core2Service} port (logins, sessions, server time, user
 * and plugin status) over the {@link SessionStore}.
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

    /** handle of a started secure login -> {user name, challenge} */
    private final Map<String, String[]> secureLogins = new HashMap<String, String[]>();

    /**
     * @param settings besides those of the {@link SessionStore}: {@code server.timezone} (default:
     *            the time zone of this JVM)
     */
    public Core2StandIn(SessionStore sessions, Properties settings, Store store) {
        this.sessions = sessions;
        this.store = store;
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

    // --- not part of the stand-in

    private static RemoteException notSupported(String method) {
        return new RemoteException("NOT_SUPPORTED: the stand-in has no Core2Service." + method);
    }

    public SubscriptionEntryRowSetData selectSubscriptionLogEntries(SessionCxt sessionCxt, int listId, TDatetime start, TDatetime end, String lang, int[] fields) throws RemoteException {
        throw notSupported("selectSubscriptionLogEntries");
    }

    public SubscriptionEntryDTO[] fetchSubscriptionLog(SessionCxt sessionCxt, String specification, int startAtElement, int maxElements) throws RemoteException {
        throw notSupported("fetchSubscriptionLog");
    }

    public String[] initSecureLogin(String clientApplicationId, String[] args, String encryptedPassword) throws RemoteException {
        throw notSupported("initSecureLogin");
    }

    public LoginData secureLogin(String user, String clientApplicationId, String encryptedPassword) throws RemoteException {
        throw notSupported("secureLogin");
    }

    public IntHolder processSubUnsubscription(String sessionId, boolean subscription, String email, String source, int listType, String user2, TMap properties) throws RemoteException {
        throw notSupported("processSubUnsubscription");
    }

    public IntHolder processSubUnsubscription2(String sid, boolean subscription, String email, String source, int listType, String user2, TMap properties, int mailingId) throws RemoteException {
        throw notSupported("processSubUnsubscription2");
    }

    public IntHolder processSubUnsubscription3(String sessionId, boolean subscription, String email, String source, int listType, String user2, TMap properties, String reference) throws RemoteException {
        throw notSupported("processSubUnsubscription3");
    }

    public IntHolder processSubscription(String sessionId, int listId, String email) throws RemoteException {
        throw notSupported("processSubscription");
    }

    public IntHolder processUnsubscription(String sessionId, int listId, String email) throws RemoteException {
        throw notSupported("processUnsubscription");
    }

    public BoolHolder setFeatureEnabled(String sessionId, int feature, int listId, boolean enabled) throws RemoteException {
        throw notSupported("setFeatureEnabled");
    }

    public IntHolder createAttribute(String sessionId, String name, int attributeType, int listId) throws RemoteException {
        throw notSupported("createAttribute");
    }

    public BoolHolder renameAttribute(String sessionId, int attributeId, String newName) throws RemoteException {
        throw notSupported("renameAttribute");
    }

    public boolean removeAttribute(String sessionId, int attributeId) throws RemoteException {
        throw notSupported("removeAttribute");
    }

    public boolean isAttributeVisibleInList(String sessionId, int attributeId, int listId) throws RemoteException {
        throw notSupported("isAttributeVisibleInList");
    }

    public TMap areAttributesVisibleInList(String sessionId, TInteger[] attributeIds, int listId) throws RemoteException {
        throw notSupported("areAttributesVisibleInList");
    }

    public void setAttributeListVisibility(String sessionId, int attributeId, int listId, boolean visible) throws RemoteException {
        throw notSupported("setAttributeListVisibility");
    }

    public void setAttributesListVisibility(String sessionId, TInteger[] attributeIds, int listId, boolean visible) throws RemoteException {
        throw notSupported("setAttributesListVisibility");
    }

    public void setGlobalAttributeVisibility(String sessionId, int attributeId, boolean visible) throws RemoteException {
        throw notSupported("setGlobalAttributeVisibility");
    }

    public void setGlobalAttributesVisibility(String sessionId, TInteger[] attributeIds, boolean visible) throws RemoteException {
        throw notSupported("setGlobalAttributesVisibility");
    }

    public IntHolder tellAFriend(String sessionId, int listId, int mailingId, int tellafriendMailingId, boolean flag, String user2, String user, String refHost1) throws RemoteException {
        throw notSupported("tellAFriend");
    }

    // --- helpers

    /** The encrypted form of a password: lowercase hex MD5, the same digest as the secure login's. */
    static String md5(String password) {
        return new SecureLogin(new String[] {"", "MD5", ""}).encodePassword(password);
    }
}
