package com.melmetra.xpro.api;

import com.melmetra.xpro.api.action.ActionManager;
import com.melmetra.xpro.api.approval.ApproverManager;
import com.melmetra.xpro.api.blacklist.BlacklistManager;
import com.melmetra.xpro.api.bounce.BounceManager;
import com.melmetra.xpro.api.dataaccess.DataAccess;
import com.melmetra.xpro.api.designtemplate.DesignCollectionManager;
import com.melmetra.xpro.api.filter.FilterManager;
import com.melmetra.xpro.api.generalmailing.GeneralMailingManager;
import com.melmetra.xpro.api.inbox.InboxManager;
import com.melmetra.xpro.api.list.ListContextManager;
import com.melmetra.xpro.api.mailing.MailingManager;
import com.melmetra.xpro.api.mailingtemplate.MailingTemplateManager;
import com.melmetra.xpro.api.plugin.PluginStore;
import com.melmetra.xpro.api.recipient.AttributeManager;
import com.melmetra.xpro.api.recipient.RecipientContext;
import com.melmetra.xpro.api.reporting.ReportEngine;
import com.melmetra.xpro.api.resource.ResourceManager;
import com.melmetra.xpro.api.sending.SendingHistoryManager;
import com.melmetra.xpro.api.splittest.SplitTestManager;
import com.melmetra.xpro.api.splittestmailing.SplitTestMailingManager;
import com.melmetra.xpro.api.subscription.SubscriptionManager;
import com.melmetra.xpro.api.testprofiles.TestRecipientContext;
import com.melmetra.xpro.api.textmodule.TextmoduleManager;
import com.melmetra.xpro.api.transformation.TransformationManager;
import com.melmetra.xpro.api.triggermailing.TriggerMailingManager;
import com.melmetra.xpro.api.util.TemporaryMailSender;
import com.melmetra.xpro.api.util.Utilities;
import com.melmetra.xpro.api.webpage.WebpageManager;

import java.io.Closeable;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Session represent a session between server and client.
 *
 */
public abstract class Session implements Closeable {

	/**
	 * This method creates a new Session instance. Different Session types comply to the same
	 * API so a user can work with it independent of the specific implementation. 
	 * <p>
	 * This Session instance should <b>always</b> be closed by calling {@link Session#close()}.
	 * <p>
	 * Based on the protocol of the <code>applicationUrl</code> two Session implementations by the 
	 * package com.melmetra.xpro.apiimpl can be used:<br>
	 * <p>
	 * hessians:// or hessian:// - return a new HessianSession<br>
	 * other protocols - return a new AxisSession
	 * <p>
	 * @param applicationUrl The URL of the server application.
	 * @param username The user name used to log into the server.
	 * @param password The password that fits the <code>username</code>.
	 * @return a valid Session object
	 * @throws LoginException
	 * @throws ConnectException
	 */
	public static synchronized Session createRemoteSession(String applicationUrl, String username, String password) 
			throws LoginException, ConnectException {
		// Passes false, so the password is treated as plain text rather than as already
		// MD5-encrypted. All factories are static synchronized and share the Session.class lock,
		// so sessions are created one at a time, including the network request in detectTargetUrl.
		return createRemoteSession(applicationUrl, username, password, false);
	}
	
	/**
	 * This method creates a new Session instance. Different Session types comply to the same
	 * API so a user can work with it independent of the specific implementation. 
	 * <p>
	 * This Session instance should <b>always</b> be closed by calling {@link Session#close()}.
	 * <p>
	 * Based on the protocol of the <code>applicationUrl</code> two Session implementations by the 
	 * package com.melmetra.xpro.apiimpl can be used:<br>
	 * <p>
	 * hessians:// or hessian:// - return a new HessianSession<br>
	 * other protocols - return a new AxisSession
	 * <p>
	 * @param applicationUrl The URL of the server application.
	 * @param username The user name used to log into the server.
	 * @param password The password that fits the <code>username</code>.
	 * @param passwordMd5Encryption Whether the given password is already encrypted.
	 * @return a valid Session object
	 * @throws LoginException
	 * @throws ConnectException
	 */
    public static synchronized Session createRemoteSession(String applicationUrl, String username, String password,
            boolean passwordMd5Encryption) throws LoginException, ConnectException {

        // Exceptions thrown from a catch clause below are not caught by the later catch
        // (Exception), so a rethrown LoginException or ConnectException reaches the caller
        // unchanged.
        try {
            String implClassName;
            if (applicationUrl.startsWith("hessian://")) {
                applicationUrl = applicationUrl.replaceFirst("hessian://", "http://");
                implClassName = "com.melmetra.xpro.apiimpl.HessianSession";
            } else if (applicationUrl.startsWith("hessians://")) {
                applicationUrl = applicationUrl.replaceFirst("hessians://", "https://");
                implClassName = "com.melmetra.xpro.apiimpl.HessianSession";
            } else {
                implClassName = "com.melmetra.xpro.apiimpl.AxisSession";
            }
            
            // Resolves redirects once, so that all later calls go straight to the final server
            // instead of being redirected each time.
            applicationUrl = detectTargetUrl(applicationUrl);

            // Loaded by name, so this API has no compile-time dependency on the impl package. A
            // missing class or constructor ends in the generic APIException below.
            Class<?> clazz = Class.forName(implClassName);
            // The parameter types must match the impl constructor exactly. Boolean.class rather
            // than boolean.class means the impl must declare the boxed type; the boolean argument
            // is autoboxed in the Object array.
            Constructor<?> c = clazz.getConstructor(new Class[]{String.class, String.class, String.class, Boolean.class});
            return (Session)c.newInstance(
                    new Object[] { applicationUrl, username, password, passwordMd5Encryption });
        } catch (InvocationTargetException x) {
            // InvocationTargetException wraps whatever the constructor threw. Known types are
            // rethrown unwrapped, so callers see the real login or connect failure.
            if (x.getCause() instanceof LoginException) {
                throw (LoginException) x.getCause();
            } else if (x.getCause() instanceof APIException) {
                // APIException is thrown here without being declared, so it is unchecked.
                throw (APIException) x.getCause();
            } else if (x.getCause() instanceof ConnectException) {
                throw (ConnectException) x.getCause();
            } else {
                // Any other cause is wrapped with its class name and message, for example
                // "java.io.IOException - " followed by that exception's message.
                throw new APIException(x.getCause().getClass().getName()
                        + " - " + x.getCause().getMessage(), x.getCause());
            }
        } catch (Exception x) {
            // Also reached for an IOException from detectTargetUrl, so a connection failure during
            // redirect detection surfaces as APIException, not ConnectException.
            throw new APIException("Unknown error in RemoteSession.class", x);
        }

    }
	
	/**
	 * Creates a new Session instance for an open session identified by its login token.
	 * 
	 * @param applicationUrl The URL of the server application.
	 * @param loginToken The session id to identify the open session on the server.
	 * @return a valid Session object
	 * @throws LoginException
	 * @throws ConnectException
	 * @deprecated use {@link #createPluginSession(String, String)}
	 */
    @Deprecated
    public static synchronized Session createRemoteSession(String applicationUrl, String loginToken)
            throws LoginException, ConnectException {
        // Only forwards to createPluginSession, so both methods behave identically.
        return createPluginSession(applicationUrl, loginToken);
    }

    /**
     * This method creates a new {@link Session} instance.
     * Different {@link Session} types comply to the same api.<br>
     * <br>
     * This {@link Session} instance should <b>always</b> be closed {@link Session#close()}.<br>
     * <br>
     * A session is identified through its session id. The session id is returned after a
     * successful user authentication.
     * 
     * @param applicationUrl
     *            The URL of the server application.
     * @param loginToken
     *            The session id to identify the open session on the server.
     * @return A valid {@link Session} instance to replace an open session. <br>
     *         Compare {@link Session#sessionId()} of the current session instance
     *         and the session instance resulting from this method to check
     *         whether the session id's match!
     */
    public static synchronized Session createPluginSession(String applicationUrl, String loginToken)
            throws LoginException, ConnectException {
         
        // Uses the same scheme mapping, redirect detection and exception unwrapping as
        // createRemoteSession; only the constructor signature differs.
        try {
            String implClassName;
            if (applicationUrl.startsWith("hessian://")) {
                applicationUrl = applicationUrl.replaceFirst("hessian://", "http://");
                implClassName = "com.melmetra.xpro.apiimpl.HessianSession";
            } else if (applicationUrl.startsWith("hessians://")) {
                applicationUrl = applicationUrl.replaceFirst("hessians://", "https://");
                implClassName = "com.melmetra.xpro.apiimpl.HessianSession";
            } else {
                implClassName = "com.melmetra.xpro.apiimpl.AxisSession";
            }
            
            applicationUrl = detectTargetUrl(applicationUrl);

            Class<?> clazz = Class.forName(implClassName);
            // The impl needs a (String, String) constructor taking the URL first and the login
            // token second. Callers should compare sessionId() afterwards, as the javadoc asks.
            Constructor<?> c = clazz.getConstructor(new Class[]{String.class, String.class});
            return (Session)c.newInstance(new Object[] { applicationUrl, loginToken });
        } catch (InvocationTargetException x) {
            if (x.getCause() instanceof LoginException) {
                throw (LoginException) x.getCause();
            } else if (x.getCause() instanceof APIException) {
                throw (APIException) x.getCause();
            } else if (x.getCause() instanceof ConnectException) {
                throw (ConnectException) x.getCause();
            } else {
                throw new APIException(x.getCause().getClass().getName()
                        + " - " + x.getCause().getMessage(), x.getCause());
            }
        } catch (Exception x) {
            throw new APIException("Unknown error in RemoteSession.class", x);
        }

    }
    
	/**
	 * This method creates a new Session instance. Different Session types comply to the same
	 * API so a user can work with it independent of the specific implementation. 
	 * <p>
	 * This Session instance should <b>always</b> be closed by calling {@link Session#close()}.
	 * <p>
	 * Based on the protocol of the <code>applicationUrl</code> two Session implementations by the 
	 * package com.melmetra.xpro.apiimpl can be used:<br>
	 * <p>
	 * hessians:// or hessian:// - return a new HessianSession<br>
	 * other protocols - return a new AxisSession
	 * <p>
	 * @param applicationUrl The base url to the deployment path of the server application.
	 * @param pluginSecretId The identifier with which the server application can identify your application.
	 * @param username The user name used to log into the server.
	 * @param password The password that fits the <code>username</code>.
	 * @param passwordMd5Encryption Whether the given password is already encrypted.
	 * @return a valid Session object
	 * @throws LoginException
	 * @throws ConnectException
	 */
    public static synchronized Session createPluginSession(String applicationUrl, String pluginSecretId,
            String username, String password, boolean passwordMd5Encryption) throws LoginException, ConnectException {

        // Uses the same scheme mapping and unwrapping as above. The secret id identifies the
        // calling application and is passed ahead of the user credentials.
        try {
            String implClassName;
            if (applicationUrl.startsWith("hessian://")) {
                applicationUrl = applicationUrl.replaceFirst("hessian://", "http://");
                implClassName = "com.melmetra.xpro.apiimpl.HessianSession";
            } else if (applicationUrl.startsWith("hessians://")) {
                applicationUrl = applicationUrl.replaceFirst("hessians://", "https://");
                implClassName = "com.melmetra.xpro.apiimpl.HessianSession";
            } else {
                implClassName = "com.melmetra.xpro.apiimpl.AxisSession";
            }
            
            applicationUrl = detectTargetUrl(applicationUrl);

            Class<?> clazz = Class.forName(implClassName);
            // The argument order in the Object array below must follow this type list exactly,
            // because both strings are matched by position.
            Constructor<?> c = clazz.getConstructor(new Class[]{String.class, String.class, String.class, String.class, Boolean.class});
            return (Session)c.newInstance(
                    new Object[] { applicationUrl, pluginSecretId, username, password, passwordMd5Encryption });
        } catch (InvocationTargetException x) {
            if (x.getCause() instanceof LoginException) {
                throw (LoginException) x.getCause();
            } else if (x.getCause() instanceof APIException) {
                throw (APIException) x.getCause();
            } else if (x.getCause() instanceof ConnectException) {
                throw (ConnectException) x.getCause();
            } else {
                throw new APIException(x.getCause().getClass().getName()
                        + " - " + x.getCause().getMessage(), x.getCause());
            }
        } catch (Exception x) {
            throw new APIException("Unknown error in RemoteSession.class", x);
        }

    }

    
    /**
     * Passes false for MD5 encryption and forwards the timeout unchanged; its unit is decided by
     * the impl.
     */
    public static synchronized Session createRemoteSession(String applicationUrl, String username, String password,
            int connectRequestTimeout) throws LoginException, ConnectException {
        return createRemoteSession(applicationUrl, username, password, false, connectRequestTimeout);
    }

    public static synchronized Session createRemoteSession(String applicationUrl, String username, String password,
            boolean passwordMd5Encryption, int connectRequestTimeout) throws LoginException, ConnectException {

        // Same flow as the overload without a timeout, except for the extra Integer constructor
        // argument.
        try {
            String implClassName;
            if (applicationUrl.startsWith("hessian://")) {
                applicationUrl = applicationUrl.replaceFirst("hessian://", "http://");
                implClassName = "com.melmetra.xpro.apiimpl.HessianSession";
            } else if (applicationUrl.startsWith("hessians://")) {
                applicationUrl = applicationUrl.replaceFirst("hessians://", "https://");
                implClassName = "com.melmetra.xpro.apiimpl.HessianSession";
            } else {
                implClassName = "com.melmetra.xpro.apiimpl.AxisSession";
            }
            
            applicationUrl = detectTargetUrl(applicationUrl);

            Class<?> clazz = Class.forName(implClassName);
            // The int timeout is autoboxed to Integer to match the declared Integer parameter; a
            // constructor taking int would not be found.
            Constructor<?> c = clazz.getConstructor(new Class[]{String.class, String.class, String.class, Boolean.class, Integer.class});
            return (Session)c.newInstance(
                    new Object[] { applicationUrl, username, password, passwordMd5Encryption, connectRequestTimeout });
        } catch (InvocationTargetException x) {
            if (x.getCause() instanceof LoginException) {
                throw (LoginException) x.getCause();
            } else if (x.getCause() instanceof APIException) {
                throw (APIException) x.getCause();
            } else if (x.getCause() instanceof ConnectException) {
                throw (ConnectException) x.getCause();
            } else {
                throw new APIException(x.getCause().getClass().getName()
                        + " - " + x.getCause().getMessage(), x.getCause());
            }
        } catch (Exception x) {
            throw new APIException("Unknown error in RemoteSession.class", x);
        }

    }
    
    /**
     * 
     * @param applicationUrl
     * @param loginToken
     * @param connectRequestTimeout
     * @throws LoginException
     * @throws ConnectException
     */
    public static synchronized Session createPluginSession(String applicationUrl, String loginToken,
            int connectRequestTimeout) throws LoginException, ConnectException {

        // Token-based session with a timeout. The URL handling and exception unwrapping are the
        // same as in the other factories.
        try {
            String implClassName;
            if (applicationUrl.startsWith("hessian://")) {
                applicationUrl = applicationUrl.replaceFirst("hessian://", "http://");
                implClassName = "com.melmetra.xpro.apiimpl.HessianSession";
            } else if (applicationUrl.startsWith("hessians://")) {
                applicationUrl = applicationUrl.replaceFirst("hessians://", "https://");
                implClassName = "com.melmetra.xpro.apiimpl.HessianSession";
            } else {
                implClassName = "com.melmetra.xpro.apiimpl.AxisSession";
            }
            
            applicationUrl = detectTargetUrl(applicationUrl);

            Class<?> clazz = Class.forName(implClassName);
            // Needs an impl constructor taking (String, String, Integer) in exactly this order.
            Constructor<?> c = clazz.getConstructor(new Class[]{String.class, String.class, Integer.class});
            return (Session)c.newInstance(
                    new Object[] { applicationUrl, loginToken, connectRequestTimeout });
        } catch (InvocationTargetException x) {
            if (x.getCause() instanceof LoginException) {
                throw (LoginException) x.getCause();
            } else if (x.getCause() instanceof APIException) {
                throw (APIException) x.getCause();
            } else if (x.getCause() instanceof ConnectException) {
                throw (ConnectException) x.getCause();
            } else {
                throw new APIException(x.getCause().getClass().getName()
                        + " - " + x.getCause().getMessage(), x.getCause());
            }
        } catch (Exception x) {
            throw new APIException("Unknown error in RemoteSession.class", x);
        }
    }

    public static synchronized Session createPluginSession(String applicationUrl, String pluginSecretId,
            String username, String password, boolean passwordMd5Encryption, int connectRequestTimeout)
            throws LoginException, ConnectException {

        // Plugin login with credentials and a timeout; this is the six-argument form of the
        // overload above.
        try {
            String implClassName;
            if (applicationUrl.startsWith("hessian://")) {
                applicationUrl = applicationUrl.replaceFirst("hessian://", "http://");
                implClassName = "com.melmetra.xpro.apiimpl.HessianSession";
            } else if (applicationUrl.startsWith("hessians://")) {
                applicationUrl = applicationUrl.replaceFirst("hessians://", "https://");
                implClassName = "com.melmetra.xpro.apiimpl.HessianSession";
            } else {
                implClassName = "com.melmetra.xpro.apiimpl.AxisSession";
            }

            applicationUrl = detectTargetUrl(applicationUrl);

            Class<?> clazz = Class.forName(implClassName);
            // Six parameters whose order must match the impl constructor, with both the Boolean
            // and the Integer in boxed form.
            Constructor<?> c = clazz.getConstructor(new Class[] { String.class, String.class, String.class,
                    String.class, Boolean.class, Integer.class });
            return (Session) c.newInstance(new Object[] { applicationUrl, pluginSecretId, username, password,
                    passwordMd5Encryption, connectRequestTimeout });
        } catch (InvocationTargetException x) {
            if (x.getCause() instanceof LoginException) {
                throw (LoginException) x.getCause();
            } else if (x.getCause() instanceof APIException) {
                throw (APIException) x.getCause();
            } else if (x.getCause() instanceof ConnectException) {
                throw (ConnectException) x.getCause();
            } else {
                throw new APIException(x.getCause().getClass().getName()
                        + " - " + x.getCause().getMessage(), x.getCause());
            }
        } catch (Exception x) {
            throw new APIException("Unknown error in RemoteSession.class", x);
        }
    }

    /**
     * Local sessions skip URL rewriting and detectTargetUrl. For that reason there is no
     * ConnectException branch, and such a cause would be wrapped as APIException.
     */
    public static synchronized Session createLocalSession(String username, String password) throws LoginException {
        try {
            // The class comes from the server package, so this works only where that class is on
            // the classpath. Otherwise a ClassNotFoundException is wrapped as "Unknown error in
            // LocalSession.class".
            Class<?> clazz = Class.forName("com.melmetra.xpro.server.api.LocalSession");
            Constructor<?> c = clazz.getConstructor(new Class[] { String.class, String.class });
            return (Session) c.newInstance(new Object[] { username, password });
        } catch (InvocationTargetException x) {
            if (x.getCause() instanceof LoginException) {
                throw (LoginException) x.getCause();
            } else if (x.getCause() instanceof APIException) {
                throw (APIException) x.getCause();
            } else {
                throw new APIException(x.getCause().getClass().getName()
                        + " - " + x.getCause().getMessage(), x.getCause());
            }
        } catch (Exception x) {
            throw new APIException("Unknown error in LocalSession.class", x);
        }

    }
	
	/**
	 * Returns a new local session instance.
	 * 
	 * @return A valid Session object.
	 * 
	 * @throws LoginException
	 */
	public static synchronized Session createLocalSession() throws LoginException {
	   // No credentials are passed, so the impl must provide a public no-argument constructor.
	   try {
	       Class<?> clazz = Class.forName("com.melmetra.xpro.server.api.LocalSession");
	       Constructor<?> c = clazz.getConstructor();
	       return (Session)c.newInstance();
	   } catch( InvocationTargetException x ) {
	       if( x.getCause() instanceof LoginException ) {
	           throw (LoginException)x.getCause();
	       } else if( x.getCause() instanceof APIException ) {
	           throw (APIException)x.getCause();
	       } else {
	           throw new APIException(x.getCause().getClass().getName() + " - " 
	                   + x.getCause().getMessage(), x.getCause());
	       }
	   } catch( Exception x ) {
	       throw new APIException("Unknown error in LocalSession.class", x);
	   }
	}

	/**
	 * Returns an object to create new recipients.
	 */
	public abstract RecipientContext createRecipientContext();

    /**
     * Returns an object to manage available lists.
     */
    public abstract ListContextManager getListContextManager();

    /**
     * Returns an object which can be used to manage and create attributes for recipients.
     * 
     * @return ready to use attribute manager
     */
    public abstract AttributeManager getAttributeManager();

    /**
     * Returns an object which can be used to manage mailings.
     * 
     * @return ready to use mailing manager
     */
    public abstract MailingManager getMailingManager();

    /**
     * Returns an object which can be used to manage trigger mailings.
     * 
     * @return ready to use trigger mailing manager
     */
    public abstract TriggerMailingManager getTriggerMailingManager();

    /**
     * Returns an object which can be used to manage general mailings
     * 
     * @return a ready to use general mailing manager
     */
    public abstract GeneralMailingManager getGeneralMailingManager();

    /**
     * Returns an object which provides access to the sending history.
     * 
     * @return ready to use sending history manager
     */
    public abstract SendingHistoryManager getSendingHistoryManager();

    /**
     * Returns an object which can be used to register/unregister a recipient on a specific list.
     * 
     * @return ready to use subscription manager
     */
    public abstract SubscriptionManager getSubscriptionManager();

    /**
     * Returns an object which can be used to access and process available resources.
     */
    public abstract ResourceManager getResourceManager();

    /**
     * Returns an object which is used to manage actions.
     * 
     * @return ready to use action manager
     */
    public abstract ActionManager getActionManager();

    /**
     * Returns an object which can be used to generate reports from server side.
     * 
     * @return ready to use report engine
     */
    public abstract ReportEngine getReportEngine();

    /**
     * Returns an object which can be used to manage the server side blacklist.
     * 
     * @return ready to use blacklist manager
     */
    public abstract BlacklistManager getBlacklistManager();

    /**
     * Returns an object which can be used to manage filters.
     * 
     * @return ready to use filter manager
     */
    public abstract FilterManager getFilterManager();

    /**
     * Returns a manager which provides access to messages coming from the inbox.
     */
    public abstract InboxManager getInboxManager();

    /**
     * Returns an object which can be used to manage textmodules on server side.
     * 
     * @return ready to use TextmoduleManager
     */
    public abstract TextmoduleManager getTextmoduleManager();

    /**
     * Returns an object which can be used to manage templates on server side.
     * 
     * @return ready to use TemplateManager
     */
    public abstract MailingTemplateManager getMailingTemplateManager();

    /**
     * Returns an object which can be used to manage design collections on server side.
     * 
     * @return ready to use DesignCollectionManager
     */
    public abstract DesignCollectionManager getDesignCollectionManager();

    /**
     * This provides a sender which can be used to send one time mails.
     */
    public abstract TemporaryMailSender getTemporaryMailSender();

    /**
     * Returns an object which provides utility functions.
     */
    public abstract Utilities getUtilities();

    public abstract WebpageManager getWebpageManager();

    /**
     * Returns information about the session user.
     * 
     * @see UserContext
     */
    public abstract UserContext getUserContext();
    
    public abstract DataAccess getDataAccess();
    
    public abstract BounceManager getBounceManager();

	public abstract SplitTestManager getSplitTestManager();

    /**
     * Returns a unique id which identifies the current session.
     * 
     * @return unique id of the current session
     */
    public abstract String sessionId();

    /**
     * Closes the Session connection. It should be called as soon as no further interaction with the server
     * is needed.
     */
    @Override
    public abstract void close();

    public abstract ServerTime getServerTime();

    public abstract ApproverManager getApproverManager();
    
    public abstract TransformationManager getTransformationManager();
    
    public abstract SplitTestMailingManager getSplitTestMailingManager();

    public abstract PluginStore getPluginStore();

    public abstract TestRecipientContext createTestRecipientContext();

    /**
     * 
     * @return URL identifying this connection
     */
    public abstract String getConnectionUrl();

    
    /**
     * The connection URL which is used to contact the server might redirect to another server. 
     * If this happens all further requests should contact the redirection target to avoid an unnecessary 
     * redirect for every call.
     * 
     * Therefore this method sends a HEAD request to the original url and returns the url the
     * connection ended up at.
     * 
     * @param originUrl
     * @return the detected target url.
     * @throws IOException
     */
    protected static String detectTargetUrl(String originUrl) throws IOException {
        // The cast below needs an http or https URL. Any other scheme throws ClassCastException,
        // which the factory methods wrap as APIException.
        URL url = new URL(originUrl);
        HttpURLConnection con = (HttpURLConnection) url.openConnection();
        // HEAD fetches only headers, so the redirect chain is resolved without downloading a body.
        con.setRequestMethod("HEAD");
        // The return value is unused; the call forces the request to be sent, so redirects are
        // followed before getURL is read.
        con.getContentLength();
        // After the request, getURL reports the location reached through redirects, and equals
        // originUrl when there was none. HttpURLConnection follows redirects by default, but not
        // between http and https.
        URL newURL = con.getURL();
        return newURL.toExternalForm();
    }
}
