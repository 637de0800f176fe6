/*
 * Implements DesignTemplate2Service on the client by forwarding each method to the inherited
 * _invoke with the operation's name and its arguments, in parameter order, packed into an Object
 * array. The reply comes back as an Object and is cast to the interface's return type, so a reply
 * of another type fails with ClassCastException in the stub. Int arguments are boxed to Integer on
 * the way in.
 */
package com.melmetra.xpro.apiservice.designtemplate2;

import com.melmetra.xpro.apiservice.SessionCxt;
import com.melmetra.xpro.apiservice.SoapBindingStub;
import com.melmetra.xpro.apiservice.TInteger;

import java.net.URL;
import java.rmi.RemoteException;

import javax.xml.rpc.Service;

import org.apache.axis.AxisFault;

/**
 * SOAP client stub of the {@link DesignTemplate2Service} port.
 */
public class DesignTemplate2ServiceSoapBindingStub extends SoapBindingStub implements DesignTemplate2Service {
	/**
	 * Hands the endpoint, the JAX-RPC service and the interface class to the shared base;
	 * construction may fail with AxisFault.
	 */
	public DesignTemplate2ServiceSoapBindingStub(URL endpointURL, Service service) throws AxisFault {
		super(endpointURL, service, DesignTemplate2Service.class);
	}

	public UploadData createITCUpload(SessionCxt sessionCxt) throws RemoteException {
		return (UploadData) _invoke("createITCUpload", new Object[] {sessionCxt});
	}

	public ErrorsAndWarnings importITC(SessionCxt sessionCxt, String uploadRefId, int listId) throws RemoteException {
		return (ErrorsAndWarnings) _invoke("importITC", new Object[] {sessionCxt, uploadRefId, listId});
	}

	public ResultSetData select(SessionCxt sessionCxt, int listId) throws RemoteException {
		return (ResultSetData) _invoke("select", new Object[] {sessionCxt, listId});
	}

	public DesignCollectionInformationData get(SessionCxt sessionCxt, int id) throws RemoteException {
		return (DesignCollectionInformationData) _invoke("get", new Object[] {sessionCxt, id});
	}

	public boolean remove(SessionCxt sessionCxt, int id) throws RemoteException {
		// The reply is cast to Boolean and unboxed to the primitive return, so a null reply ends
		// in NullPointerException here instead of returning false.
		return (Boolean) _invoke("remove", new Object[] {sessionCxt, id});
	}

	public DesignCollectionInformationData[] fetch(SessionCxt sessionCxt, String remoteRefId, int index, int direction) throws RemoteException {
		return (DesignCollectionInformationData[]) _invoke("fetch", new Object[] {sessionCxt, remoteRefId, index, direction});
	}

	public int removeSelection(SessionCxt sessionCxt, String remoteRefId, TInteger[] indexRanges) throws RemoteException {
		// Same unboxing as remove: the reply must be a non-null Integer.
		return (Integer) _invoke("removeSelection", new Object[] {sessionCxt, remoteRefId, indexRanges});
	}

	public String createPreviewImageStream(SessionCxt sessionCxt, int templateId, String styleName) throws RemoteException {
		return (String) _invoke("createPreviewImageStream", new Object[] {sessionCxt, templateId, styleName});
	}
}
