/*
 * Client stub of PluginService that forwards each method to the inherited _invoke. It passes the
 * operation name and an Object array of the string arguments, then casts the returned Object to
 * the declared type.
 */
package com.melmetra.xpro.apiservice.plugin;

import com.melmetra.xpro.apiservice.SoapBindingStub;

import java.net.URL;
import java.rmi.RemoteException;

import javax.xml.rpc.Service;

import org.apache.axis.AxisFault;

/**
 * SOAP client stub of the {@link PluginService} port.
 */
public class PluginServiceSoapBindingStub extends SoapBindingStub implements PluginService {
	public PluginServiceSoapBindingStub(URL endpointURL, Service service) throws AxisFault {
		super(endpointURL, service, PluginService.class);
	}

	public String getInputStream(String sessionId, String secretId, String key) throws RemoteException {
		// Casting to String lets null through unchanged, so a null for an unknown key reaches the
		// caller as null.
		return (String) _invoke("getInputStream", new Object[] {sessionId, secretId, key});
	}

	public String[] get(String sessionId, String secretId) throws RemoteException {
		return (String[]) _invoke("get", new Object[] {sessionId, secretId});
	}

	public UploadData upload(String sessionId, String secretId, String key) throws RemoteException {
		return (UploadData) _invoke("upload", new Object[] {sessionId, secretId, key});
	}

	public boolean commitUpload(String sessionId, String remoteRefId) throws RemoteException {
		// The Boolean result is unboxed, so a null result throws NullPointerException.
		return (Boolean) _invoke("commitUpload", new Object[] {sessionId, remoteRefId});
	}

	public void remove(String sessionId, String secretId, String key) throws RemoteException {
		// Each void operation discards whatever _invoke returns.
		_invoke("remove", new Object[] {sessionId, secretId, key});
	}

	public void removeAll(String sessionId, String secretId) throws RemoteException {
		_invoke("removeAll", new Object[] {sessionId, secretId});
	}
}
