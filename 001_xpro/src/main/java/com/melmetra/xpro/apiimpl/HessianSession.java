/*
 * Opens a server session over Hessian. Each constructor first builds one gzip Hessian proxy per
 * entry of SERVICE_DESCS, stored in serviceMap under its port name. It then logs in with a user
 * name and password (optionally with a plugin secret id) or with a login token. If the login
 * returns normally, startSession reads the released-ref limit and marks the session open; a
 * RemoteException from the login is turned into ConnectException or APIException instead.
 * rebuildException maps the prefix of a server error message to a Java exception.
 */
package com.melmetra.xpro.apiimpl;

import com.caucho.hessian.io.SerializerFactory;
import com.melmetra.xpro.api.APIException;
import com.melmetra.xpro.api.LoginException;

import java.net.ConnectException;
import java.net.MalformedURLException;
import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * Session that talks to the server through Hessian proxies, with gzip-compressed requests and
 * replies. Its constructors match those of {@link AxisSession}.
 */
public class HessianSession extends RemoteSession {
	/**
	 * Passed as the last argument of every login call below.
	 */
	protected static final String API_ID = "v1.13.1|java/hessian";

	public HessianSession(String applicationUrl, String username, String password, Boolean pwdEncrypted) throws LoginException, ConnectException, APIException {
		// A timeout of -1 is not positive, so initServiceMap keeps the factory's default read
		// timeout.
		this(applicationUrl, username, password, pwdEncrypted, -1);
	}

	public HessianSession(String applicationUrl, String pluginSecretId, String username, String password, Boolean pwdEncrypted) throws LoginException, ConnectException, APIException {
		this(applicationUrl, pluginSecretId, username, password, pwdEncrypted, -1);
	}

	public HessianSession(String applicationUrl, String loginToken) throws LoginException, ConnectException, APIException {
		this(applicationUrl, loginToken, -1);
	}

	/**
	 * timeout is unboxed when passed to initServiceMap(int), so a null Integer throws
	 * NullPointerException before any proxy exists.
	 */
	public HessianSession(String applicationUrl, String username, String password, Boolean pwdEncrypted, Integer timeout) throws LoginException, ConnectException, APIException {
		super();
		this.applicationUrl = applicationUrl;
		// The proxies must exist before login is called.
		initServiceMap(applicationUrl, timeout);
		try {
			login(username, password, pwdEncrypted, API_ID);
			// Reached only if login returned normally; the session is marked open only after that.
			startSession();
		}
		catch (RemoteException x) {
			// handleLoginExceptions always throws, so a failed login never yields a constructed
			// session.
			handleLoginExceptions(applicationUrl, x);
		}
	}

	public HessianSession(String applicationUrl, String pluginSecretId, String username, String password, Boolean pwdEncrypted, Integer timeout) throws LoginException, ConnectException, APIException {
		super();
		initServiceMap(applicationUrl, timeout);
		try {
			login(pluginSecretId, username, password, pwdEncrypted, API_ID);
			startSession();
		}
		catch (RemoteException x) {
			handleLoginExceptions(applicationUrl, x);
		}
	}

	public HessianSession(String applicationUrl, String loginToken, Integer timeout) throws LoginException, ConnectException, APIException {
		super();
		initServiceMap(applicationUrl, timeout);
		try {
			login(loginToken, API_ID);
			startSession();
		}
		catch (RemoteException x) {
			handleLoginExceptions(applicationUrl, x);
		}
	}

	private void startSession() {
		// RemoteSession.releaseRemoteRef sends the queued ids once the queue size reaches this
		// value. It is read only after a successful login.
		maxReleasedRefs = getIntProperty("api.session.maxReleasedRefs");
		sessionClosed = false;
	}

	/**
	 * Never returns normally: a wrapped connect failure becomes ConnectException, anything else
	 * APIException.
	 */
	private void handleLoginExceptions(String applicationUrl, RemoteException x) throws ConnectException {
		// Only the direct cause is checked; a ConnectException nested one level deeper ends up as
		// APIException.
		if (x.getCause() instanceof ConnectException) {
			throw (ConnectException) x.getCause();
		}
		throw new APIException("unknown exception: " + x.getMessage(), x);
	}

	private void initServiceMap(String applicationUrl, int timeout) {
		// Base URLs with and without a trailing slash give the same servlet URL, ending in
		// "/hessianapi/".
		if (!applicationUrl.endsWith("/"))
			applicationUrl += "/";
		String apiServletUrl = applicationUrl + "hessianapi/";

		SerializerFactory serializerFactory = new SerializerFactory();
		// The serializers write collection type names, accept beans that are not Serializable, and
		// use the project's HessianSerializerFactory as an added factory.
		serializerFactory.setSendCollectionType(true);
		serializerFactory.setAllowNonSerializable(true);
		serializerFactory.addFactory(new HessianSerializerFactory());

		GZIPHessianProxyFactory factory = new GZIPHessianProxyFactory();
		factory.setSerializerFactory(serializerFactory);
		// Zero and negative values leave the read timeout at the factory default.
		if (timeout > 0) {
			factory.setReadTimeout(timeout);
		}
		try {
			for (ServiceDescriptor desc : SERVICE_DESCS) {
				// The endpoint is the servlet URL plus the port name, so a port named
				// "Core2Service" is served at ".../hessianapi/Core2Service".
				serviceMap.put(desc.portName,
						(Remote) factory.create(desc.serviceInterface, apiServletUrl + desc.portName));
			}
		}
		catch (MalformedURLException x) {
			// The checked URL error becomes an unchecked APIException thrown from the constructor.
			throw new APIException("init hessian service: " + x.getMessage(), x);
		}
	}

	/**
	 * Always throws. The prefixes are tried in order; for example "MEMORY_EXCEPTION: ..." gives
	 * the out-of-memory APIException. Any other message, including null, becomes APIException with
	 * that message.
	 */
	protected void rebuildException(RemoteException x) {
		// Hessian messages carry no Axis prefix, so the error code is checked at the start.
		String msg = x.getMessage();
		if (msg != null) {
			if (msg.startsWith("SECURITY_EXCEPTION")) {
				throw new SecurityException(msg);
			}
			if (msg.startsWith("MEMORY_EXCEPTION")) {
				throw new APIException("Out of memory: server cannot allocate more objects");
			}
			if (msg.startsWith("SERVER_INACTIVE_EXCEPTION")) {
				throw new APIException("melmetra server is inactive");
			}
		}
		throw new APIException(msg);
	}
}
