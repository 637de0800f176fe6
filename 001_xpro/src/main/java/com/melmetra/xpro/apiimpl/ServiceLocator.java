package com.melmetra.xpro.apiimpl;

import java.net.URL;
import java.rmi.Remote;

import javax.xml.rpc.ServiceException;

import org.apache.axis.client.Service;

/**
 * Axis service that creates the SOAP stub of one port at the api servlet URL plus the port name.
 */
public class ServiceLocator extends Service {
	private static final long serialVersionUID = 3478212736271066612L;

	protected final String apiServletUrl;
	protected final ServiceDescriptor desc;

	public ServiceLocator(String apiServletUrl, ServiceDescriptor desc) {
		this.apiServletUrl = apiServletUrl;
		this.desc = desc;
	}

	public Remote getService() throws ServiceException {
		try {
			// The port name is appended directly, so apiServletUrl must end in a slash.
			URL endpoint = new URL(apiServletUrl + desc.portName);
			// Every stub class needs a public (URL, Service) constructor; a missing one or any
			// other failure is wrapped in ServiceException.
			return (Remote) desc.stubClass.getConstructor(URL.class, javax.xml.rpc.Service.class)
					.newInstance(endpoint, this);
		} catch (Exception x) {
			throw new ServiceException(x);
		}
	}
}
