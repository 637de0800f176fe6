package com.melmetra.xpro.apiimpl;

/**
 * Describes a remote service: its port name, XML namespace, interface and SOAP stub class.
 */
public class ServiceDescriptor {
	/**
	 * The port name also ends the service URL, because both the Hessian proxies and the SOAP
	 * locator append it to the api servlet URL.
	 */
	public final String portName;
	public final String namespace;
	public final Class<?> serviceInterface;
	public final Class<?> stubClass;

	public ServiceDescriptor(String portName, String namespace, Class<?> serviceInterface, Class<?> stubClass) {
		this.portName = portName;
		this.namespace = namespace;
		this.serviceInterface = serviceInterface;
		this.stubClass = stubClass;
	}
}
