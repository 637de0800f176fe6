package com.melmetra.xpro.standin;

import com.melmetra.xpro.apiservice.SessionCxt;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.TreeSet;
import java.util.UUID;

/**
 * Stand-in for the xpro server: the users, plugins and one-time login tokens of its settings, and
 * the open API sessions with the result sets they hold by remote ref id.
 * <p>
 * Settings: {@code user.<name>.password} (plus optional {@code .email}, {@code .realname},
 * {@code .description}, {@code .rights} comma separated), {@code plugin.<secretId>.lists} (the list
 * context ids where the plugin is active, comma separated), {@code token.<token>=<user name>} (valid
 * for one login), {@code session.timeout} (seconds without a call after which a session expires, 0
 * for never) and the {@code api.*} integer properties handed to the client at login.
 */
public class SessionStore {

    /** A user of the settings; ids count from 1 in the order of the names. */
    public static class User {
        public final int id;
        public final String name;
        public final String password;
        public final String email;
        public final String realName;
        public final String description;
        public final Set<String> rights;
        public final Calendar created = Calendar.getInstance();

        User(int id, String name, Properties settings) {
            String p = "user." + name + ".";
            this.id = id;
            this.name = name;
            this.password = settings.getProperty(p + "password");
            this.email = settings.getProperty(p + "email", name + "@localhost");
            this.realName = settings.getProperty(p + "realname", name);
            this.description = settings.getProperty(p + "description", "");
            this.rights = new LinkedHashSet<String>(split(settings.getProperty(p + "rights", "")));
        }
    }

    /**
     * An open session: its user, last use and its ref table, which holds the result sets, row sets,
     * contexts, renderers and streams of all ports by remote ref id.
     */
    public static class ApiSession {
        public final String id = UUID.randomUUID().toString();
        public final User user;
        private long lastAccess = System.currentTimeMillis();
        private final Map<String, Object> resultSets = new HashMap<String, Object>();
        private int nextRef;

        ApiSession(User user) {
            this.user = user;
        }

        /** Keeps the object under a new remote ref id and answers that id. */
        public synchronized String put(Object o) {
            String ref = id + "-" + (++nextRef);
            resultSets.put(ref, o);
            return ref;
        }

        /**
         * The object kept under the ref id.
         *
         * @throws RemoteException ILLEGAL_REF_EXCEPTION when the ref is unknown or released, or holds another type
         */
        public synchronized <T> T get(String ref, Class<T> type) throws RemoteException {
            Object o = resultSets.get(ref);
            if (!type.isInstance(o)) {
                throw new RemoteException("ILLEGAL_REF_EXCEPTION: no " + type.getSimpleName() + " under ref " + ref);
            }
            return type.cast(o);
        }

        public synchronized void remove(String ref) {
            resultSets.remove(ref);
        }

        public synchronized void release(String[] refIds) {
            if (refIds != null) {
                resultSets.keySet().removeAll(Arrays.asList(refIds));
            }
        }
    }

    private final Properties settings;

    private final long timeoutMillis;

    private final Map<String, User> users = new HashMap<String, User>();

    private final Map<String, ApiSession> sessions = new HashMap<String, ApiSession>();

    private final Set<String> usedTokens = new LinkedHashSet<String>();

    public SessionStore(Properties settings) {
        this.settings = settings;
        this.timeoutMillis = Long.parseLong(settings.getProperty("session.timeout", "0").trim()) * 1000;
        for (String key : new TreeSet<String>(settings.stringPropertyNames())) {
            if (key.startsWith("user.") && key.endsWith(".password")) {
                String name = key.substring("user.".length(), key.length() - ".password".length());
                users.put(name, new User(users.size() + 1, name, settings));
            }
        }
    }

    /** The user of the settings with that name, or null. */
    public User getUser(String name) {
        return users.get(name);
    }

    /** The list context ids where the plugin is active, or null when no such plugin is installed. */
    public int[] getPluginLists(String secretId) {
        String lists = secretId != null ? settings.getProperty("plugin." + secretId + ".lists") : null;
        if (lists == null) {
            return null;
        }
        List<String> ids = split(lists);
        int[] result = new int[ids.size()];
        for (int i = 0; i < result.length; i++) {
            result[i] = Integer.parseInt(ids.get(i));
        }
        return result;
    }

    /** The user a login token belongs to, or null when unknown or already used; the token is used up. */
    public synchronized User useToken(String token) {
        String name = token != null ? settings.getProperty("token." + token) : null;
        if (name == null || !usedTokens.add(token)) {
            return null;
        }
        return getUser(name.trim());
    }

    /** The {@code api.*} settings: the properties a client receives at login. */
    public Map<String, Integer> getLoginProperties() {
        Map<String, Integer> props = new HashMap<String, Integer>();
        for (String key : settings.stringPropertyNames()) {
            if (key.startsWith("api.")) {
                props.put(key, Integer.valueOf(settings.getProperty(key).trim()));
            }
        }
        return props;
    }

    public synchronized ApiSession open(User user) {
        ApiSession s = new ApiSession(user);
        sessions.put(s.id, s);
        return s;
    }

    /**
     * The open session with that id; each call counts as use and keeps it alive.
     *
     * @throws RemoteException ILLEGAL_SESSION_EXCEPTION when the id is unknown, closed or expired
     */
    public synchronized ApiSession get(String sessionId) throws RemoteException {
        ApiSession s = sessionId != null ? sessions.get(sessionId) : null;
        long now = System.currentTimeMillis();
        if (s != null && timeoutMillis > 0 && now - s.lastAccess > timeoutMillis) {
            sessions.remove(sessionId);
            s = null;
        }
        if (s == null) {
            throw new RemoteException("ILLEGAL_SESSION_EXCEPTION: no open session " + sessionId);
        }
        s.lastAccess = now;
        return s;
    }

    /** The open session of the context, after dropping the refs it names as released. */
    public ApiSession get(SessionCxt cxt) throws RemoteException {
        ApiSession s = get(cxt != null ? cxt.getSessionId() : null);
        s.release(cxt.getReleasedRefIds());
        return s;
    }

    public synchronized void close(String sessionId) throws RemoteException {
        get(sessionId);
        sessions.remove(sessionId);
    }

    private static List<String> split(String s) {
        List<String> parts = new ArrayList<String>();
        for (String part : s.split(",")) {
            if (part.trim().length() > 0) {
                parts.add(part.trim());
            }
        }
        return parts;
    }
}
