package com.melmetra.xpro.apiimpl;

import com.melmetra.xpro.api.APIException;
import com.melmetra.xpro.api.PluginStatusService;
import com.melmetra.xpro.apiservice.core2.Core2Service;

import java.net.ConnectException;
import java.rmi.RemoteException;

import javax.xml.rpc.ServiceException;

import org.apache.axis.client.Stub;

/**
 * Plugin status service over Axis SOAP, sending requests to the "api/" path below the application
 * URL.
 */
public class AxisPluginStatusService extends PluginStatusService {

	/**
	 * Creates the PluginStatusService without an API session, using the Axis connection protocol. 
	 * 
	 * @param applicationUrl the URL of your melmetra professional application agent (must be the URL where the api servlet is registered (e.g. 'http://your-host:8080/axis/ or 'http://localhost'))
	 * @throws ConnectException if a communication problem occurs
	 */
	public AxisPluginStatusService(String applicationUrl) throws ConnectException, APIException {
		if (!applicationUrl.endsWith("/"))
			applicationUrl += "/";
		String apiServletUrl = applicationUrl +"api/";
		
		try {
			ServiceLocator locator = new ServiceLocator(apiServletUrl, CORE2_DESC);
			Stub stub = (Stub) locator.getService();
			// Multi-ref encoding is switched off for every stub this package builds.
			stub._setProperty("sendMultiRefs", Boolean.FALSE);
			service = (Core2Service) stub;
			
		}
		catch (ServiceException x) {
			throw new APIException("Axis Service: " + x.getMessage(), x);
		}
		
	}
	
	
	protected void rebuildException(RemoteException x) {
		// Strips the prefix that wraps server messages, so the error code the server sends is at
		// the start of msg.
		String axisMsg = "java.rmi.RemoteException: ";
		String msg = x.getMessage();
		
		if (msg != null && msg.startsWith(axisMsg)) {
			msg = msg.substring(axisMsg.length());
			
			if (msg.startsWith("SERVER_INACTIVE_EXCEPTION")) {
				throw new APIException("melmetra server is inactive");
			}
		}
		// Other messages pass on with the prefix removed when it was present, unchanged otherwise;
		// msg may be null.
		throw new APIException(msg);

	}

}
