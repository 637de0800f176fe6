package com.melmetra.xpro.apiimpl;

import com.melmetra.xpro.api.APIException;
import com.melmetra.xpro.api.LoginException;

import java.net.ConnectException;
import java.rmi.Remote;
import java.rmi.RemoteException;

import javax.xml.rpc.ServiceException;

import org.apache.axis.client.Stub;

/**
 * Session that talks to the server through Axis SOAP stubs.
 */
public class AxisSession extends RemoteSession {
	/**
	 * Sent with every login to tell the server which client and transport are in use.
	 */
	protected static final String API_ID = "v1.13.1|java/axis";
	
	/**
	 * Constructor for login with an API user.
	 * 
	 * @param applicationUrl the URL of your melmetra professional application agent (must be the URL where the api servlet is registered (e.g. 'http://your-host:8080/ or 'http://localhost'))
	 * @param username your API user name
	 * @param password your API password
	 * @param pwdEncrypted boolean flag indicating if the password String is already encrypted
	 * @throws ConnectException if a communication problem occurs
	 * @throws LoginException if the login fails
	 */
	public AxisSession(String applicationUrl, String username, String password, Boolean pwdEncrypted) throws LoginException, ConnectException, APIException {
		// A timeout of -1 means no timeout is set on the stubs.
		this(applicationUrl, username, password, pwdEncrypted, -1);
	}
	
	/** 
	 * Constructor for login with a login setup on application level.
	 * 
	 * @see {@link #AxisSession(String, String, String, Boolean)} for further details
	 * 
	 * @param applicationUrl the URL of your melmetra professional application agent (must be the URL where the api servlet is registered (e.g. 'http://your-host:8080/ or 'http://localhost'))
	 * @param pluginSecretId the plugin secret ID for the application level login setup
	 * @param username the user name of the login setup
	 * @param password the password of the login setup
	 * @param pwdEncrypted boolean flag indicating if the password String is already encrypted
	 * 
	 * @throws ConnectException if a communication problem occurs
	 * @throws LoginException if the login fails
	 */
	public AxisSession(String applicationUrl, String pluginSecretId, String username, String password, Boolean pwdEncrypted) throws LoginException, ConnectException, APIException {
		this(applicationUrl, pluginSecretId, username, password, pwdEncrypted, -1);
	}
	
	/**
	 * Constructor for login with a one-time login token.
	 * 
	 * @see {@link #AxisSession(String, String, String, Boolean)} for further details
	 * 
	 * @param applicationUrl the URL of your melmetra professional application agent (must be the URL where the api servlet is registered (e.g. 'http://your-host:8080/ or 'http://localhost'))
	 * @param loginToken the one-time login token 
	 * 
	 * @throws ConnectException if a communication problem occurs
	 * @throws LoginException if the login fails
	 */
	public AxisSession(String applicationUrl, String loginToken) throws LoginException, ConnectException, APIException {
		this(applicationUrl, loginToken, -1);
	}

	/**
	 * Constructor with timeout.
	 * 
	 * @see {@link #AxisSession(String, String, String, Boolean)} for further details
	 * 
	 * @param applicationUrl the URL of your melmetra professional application agent (must be the URL where the api servlet is registered (e.g. 'http://your-host:8080/ or 'http://localhost'))
	 * @param username your API user name
	 * @param password your API password
	 * @param pwdEncrypted boolean flag indicating if the password String is already encrypted
	 * @param timeout Defines the timeout in ms (only values greater than 0 are used, all other values are ignored) 
	 * @throws ConnectException if a communication problem occurs
	 * @throws LoginException if the login fails
	 */
	public AxisSession(String applicationUrl, String username, String password, Boolean pwdEncrypted, Integer timeout) throws LoginException, ConnectException, APIException {
		super();
		// Only this constructor stores applicationUrl; the plugin and token constructors leave it
		// unset.
		this.applicationUrl = applicationUrl;
		
		// Stubs must exist before login, which calls through them.
		initServiceMap(applicationUrl, timeout);		
		try {
			login(username, password, pwdEncrypted, API_ID);
			// Read only after a successful login, since it needs a live session.
			maxReleasedRefs = getIntProperty("api.session.maxReleasedRefs");
			// Set last so the session counts as open only when login and the property read both
			// succeeded.
			sessionClosed = false;
		}
		catch (RemoteException x) {
			// Always throws, so a failed login never yields a usable session object.
			handleLoginExceptions(applicationUrl, x);
		}
	}

	/** 
	 * Constructor for login with a login setup on application level with timeout.
	 * 
	 * @see {@link #AxisSession(String, String, String, String, Boolean)} for further details
	 * 
	 * @param applicationUrl the URL of your melmetra professional application agent (must be the URL where the api servlet is registered (e.g. 'http://your-host:8080/ or 'http://localhost'))
	 * @param pluginSecretId the plugin secret ID for the application level login setup
	 * @param username the user name of the login setup
	 * @param password the password of the login setup
	 * @param pwdEncrypted boolean flag indicating if the password String is already encrypted
	 * @param timeout Defines the timeout in ms (only values greater than 0 are used, all other values are ignored) 
	 * @throws ConnectException if a communication problem occurs
	 * @throws LoginException if the login fails
	 */
	public AxisSession(String applicationUrl, String pluginSecretId, String username, String password, Boolean pwdEncrypted, Integer timeout) throws LoginException, ConnectException, APIException {
		super();
		
		initServiceMap(applicationUrl, timeout);		
		try {
			login(pluginSecretId, username, password, pwdEncrypted, API_ID);
			maxReleasedRefs = getIntProperty("api.session.maxReleasedRefs");
			sessionClosed = false;
		}
		catch (RemoteException x) {
			handleLoginExceptions(applicationUrl, x);
		}
	}
	
	/**
	 * Constructor for login with a one-time login token with timeout.
	 * 
	 * @see {@link #AxisSession(String, String, String, Boolean)} for further details
	 * 
	 * @param applicationUrl the URL of your melmetra professional application agent (must be the URL where the api servlet is registered (e.g. 'http://your-host:8080/ or 'http://localhost'))
	 * @param loginToken the one-time login token 
	 * @param timeout Defines the timeout in ms (only values greater than 0 are used, all other values are ignored) 
	 * 
	 * @throws ConnectException if a communication problem occurs
	 * @throws LoginException if the login fails
	 */
	public AxisSession(String applicationUrl, String loginToken, Integer timeout) throws LoginException, ConnectException, APIException {
		super();
		
		initServiceMap(applicationUrl, timeout);		
		try {
			login(loginToken, API_ID);
			maxReleasedRefs = getIntProperty("api.session.maxReleasedRefs");
			sessionClosed = false;
		}
		catch (RemoteException x) {
			handleLoginExceptions(applicationUrl, x);
		}
	}
	

	/**
	 * Never returns normally: it throws ConnectException for a 404 or a wrapped connect failure,
	 * and APIException otherwise.
	 */
	private void handleLoginExceptions(String applicationUrl, RemoteException x) throws ConnectException {
		Throwable th = x.getCause();
		if (th == null) {
			String msg = x.getMessage();
			// With no cause, a message starting "(404" means the servlet was not found at this URL
			// and is reported as a connection problem.
			if (msg != null && msg.startsWith("(404")) {
				throw new ConnectException("404 Not Found: "+ applicationUrl);
			}
			throw new APIException("unknown exception: "+ msg, x);
		}
		if (th instanceof ConnectException) {
			throw (ConnectException) th;
		}

		throw new APIException("unknown exception: "+ x.getCause().getClass().getName() + " - " + x.getCause().getMessage(), x);
		
	}

	
	/**
	 * The Integer timeout is unboxed here, so a null timeout throws NullPointerException.
	 */
	private void initServiceMap(String applicationUrl, int timeout) {
		if (!applicationUrl.endsWith("/"))
			applicationUrl += "/";
		String apiServletUrl = applicationUrl +"api/";
		
		try {
			// Builds one stub per service descriptor, keyed by port name for later lookup.
			for (int i = 0; i < SERVICE_DESCS.length; i++) {
				ServiceDescriptor desc = SERVICE_DESCS[i];
				ServiceLocator locator = new ServiceLocator(apiServletUrl, desc);
				
				Stub stub = (Stub) locator.getService();
				stub._setProperty("sendMultiRefs", Boolean.FALSE);
				// Zero and negative values leave the stub default timeout in place.
				if (timeout > 0) {
					stub.setTimeout(timeout);
				}
				
				serviceMap.put(desc.portName, (Remote) stub);
			}
		}
		catch (ServiceException x) {
			// ServiceException is checked and the method declares none, so it is wrapped in an
			// unchecked APIException.
			throw new APIException("Axis Service: " + x.getMessage(), x);
		}

	}

	
	protected void rebuildException(RemoteException x) {
		String axisMsg = "java.rmi.RemoteException: ";
		String msg = x.getMessage();
		
		if (msg != null && msg.startsWith(axisMsg)) {
			msg = msg.substring(axisMsg.length());
			
			// Passes on only the text after "java.lang.SecurityException: "; if that marker is
			// missing, indexOf gives -1 and the substring starts a fixed number of characters
			// minus one into msg.
			if (msg.startsWith("SECURITY_EXCEPTION")) {
				throw new SecurityException(msg.substring(msg.indexOf(SecurityException.class.getName() + ": ") + (SecurityException.class.getName() + ": ").length()));
			}
			if (msg.startsWith("MEMORY_EXCEPTION")) {
				throw new APIException("Out of memory: server cannot allocate more objects");
			}
			if (msg.startsWith("SERVER_INACTIVE_EXCEPTION")) {
				throw new APIException("melmetra server is inactive");
			}
		}
		// Unknown codes and unprefixed messages are thrown as a plain APIException.
		throw new APIException(msg);

	}
	
}
