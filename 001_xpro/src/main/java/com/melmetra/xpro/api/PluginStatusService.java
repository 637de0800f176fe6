/*
 * Lets callers check plugin status without an API session. The static factory picks an Axis or
 * Hessian subclass from the URL scheme and builds it by reflection. The subclass constructor fills
 * the shared service stub, and each query forwards to that stub. Remote failures go to the
 * subclass's rebuildException, which turns them into unchecked exceptions.
 */
package com.melmetra.xpro.api;

import com.melmetra.xpro.apiimpl.ServiceDescriptor;
import com.melmetra.xpro.apiservice.core2.Core2Service;
import com.melmetra.xpro.apiservice.core2.Core2ServiceSoapBindingStub;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.net.ConnectException;
import java.rmi.RemoteException;

public abstract class PluginStatusService {
	/**
	 * Set by the subclass constructor; every query method dereferences it.
	 */
	protected Core2Service service;
	
	/**
	 * Shared by both subclasses: Axis hands it to its service locator, and Hessian appends its
	 * port name to the servlet URL.
	 */
	protected static final ServiceDescriptor CORE2_DESC = new ServiceDescriptor("Core2Service", "http://core2.apiservice.xpro.melmetra.com", Core2Service.class, Core2ServiceSoapBindingStub.class);
	

	/**
	 * Creates a PluginStatusService without an API session.
	 * 
	 * 'hessian://' and 'hessians://' URLs use the Hessian protocol (over http or https), all other URLs use Axis. 
	 * 
	 * @param applicationUrl the URL of your melmetra professional application agent (must be the URL where the api servlet is registered (e.g. 'http://your-host:8080/axis//v1.8/' or 'hessian://localhost:8080/'))
	 * @throws ConnectException if a communication problem occurs
	 */
	public static PluginStatusService create(String applicationUrl) throws ConnectException {
		try {
			String serviceClass;
			if (applicationUrl.startsWith("hessian://")) {
				applicationUrl = applicationUrl.replaceFirst("hessian://", "http://");
				serviceClass = "com.melmetra.xpro.apiimpl.HessianPluginStatusService";
			}
			else if (applicationUrl.startsWith("hessians://")) {
				applicationUrl = applicationUrl.replaceFirst("hessians://", "https://");
				serviceClass = "com.melmetra.xpro.apiimpl.HessianPluginStatusService";
			}
			else {
				serviceClass = "com.melmetra.xpro.apiimpl.AxisPluginStatusService";
			}
			
			Class<?> clazz = Class.forName(serviceClass);
			Constructor<?> ctor = clazz.getConstructor(new Class[] {String.class});
			// Runs after the scheme rewrite, so a hessian URL reaches detectTargetUrl in its http
			// or https form.
			applicationUrl = Session.detectTargetUrl(applicationUrl);
			return (PluginStatusService) ctor.newInstance(new Object[] { applicationUrl });
			
		}
		catch (InvocationTargetException x) {
			// Failures inside the constructor arrive wrapped, so the cause is unwrapped and
			// callers see the subclass's own APIException or ConnectException.
			if (x.getCause() instanceof APIException) {
				throw (APIException) x.getCause();
			}
			if (x.getCause() instanceof ConnectException) {
				throw (ConnectException) x.getCause();
			}
			throw new APIException(x.getCause().getClass().getName() + " - " + x.getCause().getMessage(), x.getCause());
		}
		catch (Exception x) {
			// Catches anything else thrown in the try, such as a missing class or constructor, and
			// any unchecked exception from detectTargetUrl.
			throw new APIException("Unknown error in PluginStatusService.class", x);
		}

	}
	
	
	public boolean isPluginInstalled(String pluginSecretId) throws RemoteException {
		try {
			return service.isPluginInstalled(pluginSecretId);
		}
		catch (RemoteException x) {
			// The Axis and Hessian implementations throw on every path, so this return is reached
			// only if an implementation returns normally.
			rebuildException(x);
			return false;
		}
	}
	
	public boolean isPluginActive(String pluginSecretId, int listContextId) {
		try {
			return service.isPluginActive(pluginSecretId, listContextId);
		}
		catch (RemoteException x) {
			rebuildException(x);
			return false;
		}
	}
	
	public int[] getListContextIdsWherePluginActive(String pluginSecretId) {
		try {
			return service.getListContextIdsWherePluginActive(pluginSecretId);
		}
		catch (RemoteException x) {
			rebuildException(x);
			return null;
		}
	}
	

	protected abstract void rebuildException(RemoteException x);
	
}
