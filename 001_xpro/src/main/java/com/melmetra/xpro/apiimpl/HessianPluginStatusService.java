package com.melmetra.xpro.apiimpl;

import com.caucho.hessian.client.HessianProxyFactory;
import com.caucho.hessian.io.SerializerFactory;
import com.melmetra.xpro.api.APIException;
import com.melmetra.xpro.api.PluginStatusService;
import com.melmetra.xpro.apiservice.core2.Core2Service;

import java.net.ConnectException;
import java.rmi.RemoteException;

/**
 * Plugin status service over Hessian, sending requests to the "hessianapi/" path below the
 * application URL.
 */
public class HessianPluginStatusService extends PluginStatusService {

	/**
	 * Creates the PluginStatusService without an API session, using the Hessian connection protocol. 
	 * 
	 * @param applicationUrl the URL of your melmetra professional application agent (must be the URL where the api servlet is registered (e.g. 'http://your-host:8080/' or 'https://localhost:8080/'))
	 * @throws ConnectException if a communication problem occurs
	 */
	public HessianPluginStatusService(String applicationUrl) throws ConnectException, APIException {
		if (!applicationUrl.endsWith("/"))
			applicationUrl += "/";
		String apiServletUrl = applicationUrl +"hessianapi/"; 
		
		try {
			SerializerFactory serializerFactory = new SerializerFactory();
			// Collection types go over the wire so the server rebuilds the same collection
			// classes.
			serializerFactory.setSendCollectionType(true);
			// Adds the handling for the value wrapper types of the API service package.
			serializerFactory.addFactory(new HessianSerializerFactory());
	
			// A plain HessianProxyFactory is used here, so these requests are sent uncompressed.
			HessianProxyFactory factory = new HessianProxyFactory();
			factory.setSerializerFactory(serializerFactory);
			
			ServiceDescriptor desc = CORE2_DESC;
			service = (Core2Service) factory.create(desc.serviceInterface, apiServletUrl + desc.portName);
		}
		catch (Exception x) {
			throw new APIException("init hessian service: " + x.getMessage(), x);
		}
		
	}
	
	
	protected void rebuildException(RemoteException x) {
		// Hessian messages carry no Axis prefix, so the error code is checked at the start
		// directly.
		String msg = x.getMessage();

		// only an inactive server is reported specially
		if (msg != null && msg.startsWith("SERVER_INACTIVE_EXCEPTION")) {
			throw new APIException("melmetra server is inactive");
		}
		

		throw new APIException(x.getMessage());
	}

}
