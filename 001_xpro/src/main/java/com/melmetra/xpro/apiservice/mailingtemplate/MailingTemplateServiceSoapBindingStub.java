/*
 * Implements MailingTemplateService on the client side by passing each call to the inherited
 * _invoke. It hands over the operation name and an Object array of the arguments in parameter
 * order, then casts the returned Object to the declared return type.
 */
package com.melmetra.xpro.apiservice.mailingtemplate;

import com.melmetra.xpro.apiservice.SessionCxt;
import com.melmetra.xpro.apiservice.SoapBindingStub;
import com.melmetra.xpro.apiservice.TBoolean;
import com.melmetra.xpro.apiservice.TInteger;

import java.net.URL;
import java.rmi.RemoteException;

import javax.xml.rpc.Service;

import org.apache.axis.AxisFault;

/**
 * SOAP client stub of the {@link MailingTemplateService} port.
 */
public class MailingTemplateServiceSoapBindingStub extends SoapBindingStub implements MailingTemplateService {
	/**
	 * Passes the endpoint URL, the JAX-RPC Service and the port interface to SoapBindingStub.
	 * Construction may throw AxisFault.
	 */
	public MailingTemplateServiceSoapBindingStub(URL endpointURL, Service service) throws AxisFault {
		super(endpointURL, service, MailingTemplateService.class);
	}

	public MailingTemplateData get(SessionCxt sessionCxt, int id) throws RemoteException {
		// The int id is autoboxed to Integer inside the argument array.
		return (MailingTemplateData) _invoke("get", new Object[] {sessionCxt, id});
	}

	public boolean remove(SessionCxt sessionCxt, int id) throws RemoteException {
		// The result is cast to Boolean and unboxed, so a null result throws NullPointerException
		// here.
		return (Boolean) _invoke("remove", new Object[] {sessionCxt, id});
	}

	public MailingTemplateDataHolder update(SessionCxt sessionCxt, MailingTemplateData template, TBoolean[] changedAttributes) throws RemoteException {
		return (MailingTemplateDataHolder) _invoke("update", new Object[] {sessionCxt, template, changedAttributes});
	}

	public ResultSetData select(SessionCxt sessionCxt, int listId, int orderAttribute, int orderType) throws RemoteException {
		return (ResultSetData) _invoke("select", new Object[] {sessionCxt, listId, orderAttribute, orderType});
	}

	public MailingTemplateData[] fetch(SessionCxt sessionCxt, String remoteRefId, int index, int direction) throws RemoteException {
		return (MailingTemplateData[]) _invoke("fetch", new Object[] {sessionCxt, remoteRefId, index, direction});
	}

	public int removeSelection(SessionCxt sessionCxt, String remoteRefId, TInteger[] indexRanges) throws RemoteException {
		// The Integer result is unboxed to int in the same way as in remove, so a null result also
		// throws NullPointerException.
		return (Integer) _invoke("removeSelection", new Object[] {sessionCxt, remoteRefId, indexRanges});
	}
}
