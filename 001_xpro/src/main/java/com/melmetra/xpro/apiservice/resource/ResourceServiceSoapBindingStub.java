/*
 * Implements the resource port as a SOAP client. Each method puts its arguments in an Object array
 * in parameter order and passes it, with a hand-written operation name, to the inherited _invoke,
 * then casts the reply. get, commitUpload and fetchBOs return ResourceData, while selectAll and
 * select return a ResultSetData and upload returns an UploadData.
 */
package com.melmetra.xpro.apiservice.resource;

import com.melmetra.xpro.apiservice.SoapBindingStub;
import com.melmetra.xpro.apiservice.TInteger;

import java.net.URL;
import java.rmi.RemoteException;

import javax.xml.rpc.Service;

import org.apache.axis.AxisFault;

/**
 * SOAP client stub of the {@link ResourceService} port.
 */
public class ResourceServiceSoapBindingStub extends SoapBindingStub implements ResourceService {
	public ResourceServiceSoapBindingStub(URL endpointURL, Service service) throws AxisFault {
		super(endpointURL, service, ResourceService.class);
	}

	public String getInputStream(String path, int timestamp) throws RemoteException {
		// The reply is a String cast directly; no stream object crosses this call.
		return (String) _invoke("getInputStream", new Object[] {path, timestamp});
	}

	public ResourceData get(String path, int timestamp) throws RemoteException {
		return (ResourceData) _invoke("get", new Object[] {path, timestamp});
	}

	public boolean remove(String path, int timestamp) throws RemoteException {
		// The Boolean reply is unboxed, so a null reply throws NullPointerException.
		return (Boolean) _invoke("remove", new Object[] {path, timestamp});
	}

	public ResultSetData selectAll(String prefix, int offset, int limit) throws RemoteException {
		return (ResultSetData) _invoke("selectAll", new Object[] {prefix, offset, limit});
	}

	public ResultSetData select(String prefix, int sort, int offset, int limit, int progress) throws RemoteException {
		return (ResultSetData) _invoke("select", new Object[] {prefix, sort, offset, limit, progress});
	}

	public int removeBOs(String field, String value, TInteger[] ids) throws RemoteException {
		// ids goes as a TInteger array, and the Integer reply is unboxed to int.
		return (Integer) _invoke("removeBOs", new Object[] {field, value, ids});
	}

	public ResourceData[] fetchBOs(String path, String field, int offset, int limit) throws RemoteException {
		return (ResourceData[]) _invoke("fetchBOs", new Object[] {path, field, offset, limit});
	}

	public UploadData upload(String path, int timestamp, int size, String checksum) throws RemoteException {
		// timestamp and size are boxed to Integer; size is an int here even though
		// ResourceData.size is a long.
		return (UploadData) _invoke("upload", new Object[] {path, timestamp, size, checksum});
	}

	public ResourceData commitUpload(String key, String path) throws RemoteException {
		return (ResourceData) _invoke("commitUpload", new Object[] {key, path});
	}
}
