/*
 * Client stub for text modules that hands each call to the inherited _invoke with its operation
 * name and argument array, then casts the reply. int arguments are autoboxed to Integer. The
 * boolean result of remove and the int result of removeSelection are unboxed from their wrappers,
 * so a null reply to either would throw NullPointerException.
 */
package com.melmetra.xpro.apiservice.textmodule;

import com.melmetra.xpro.apiservice.SessionCxt;
import com.melmetra.xpro.apiservice.SoapBindingStub;
import com.melmetra.xpro.apiservice.TBoolean;
import com.melmetra.xpro.apiservice.TInteger;

import java.net.URL;
import java.rmi.RemoteException;

import javax.xml.rpc.Service;

import org.apache.axis.AxisFault;

/**
 * SOAP client stub of the {@link TextmoduleService} port.
 */
public class TextmoduleServiceSoapBindingStub extends SoapBindingStub implements TextmoduleService {
	public TextmoduleServiceSoapBindingStub(URL endpointURL, Service service) throws AxisFault {
		super(endpointURL, service, TextmoduleService.class);
	}

	public TextmoduleData get(SessionCxt sessionCxt, int id) throws RemoteException {
		return (TextmoduleData) _invoke("get", new Object[] {sessionCxt, id});
	}

	/**
	 * The Boolean cast is unboxed on return.
	 */
	public boolean remove(SessionCxt sessionCxt, int id) throws RemoteException {
		return (Boolean) _invoke("remove", new Object[] {sessionCxt, id});
	}

	/**
	 * The bean and the changedAttributes array each travel as one element of the argument array.
	 */
	public TextmoduleDataHolder update(SessionCxt sessionCxt, TextmoduleData textmodule, TBoolean[] changedAttributes) throws RemoteException {
		return (TextmoduleDataHolder) _invoke("update", new Object[] {sessionCxt, textmodule, changedAttributes});
	}

	/**
	 * listId, orderAttribute and orderType are boxed in that order; the reply's remoteRefId is
	 * what fetch and removeSelection take.
	 */
	public ResultSetData select(SessionCxt sessionCxt, int listId, int orderAttribute, int orderType) throws RemoteException {
		return (ResultSetData) _invoke("select", new Object[] {sessionCxt, listId, orderAttribute, orderType});
	}

	public TextmoduleData[] fetch(SessionCxt sessionCxt, String remoteRefId, int index, int direction) throws RemoteException {
		return (TextmoduleData[]) _invoke("fetch", new Object[] {sessionCxt, remoteRefId, index, direction});
	}

	/**
	 * indexRanges goes as one array element, and the Integer reply is unboxed to int.
	 */
	public int removeSelection(SessionCxt sessionCxt, String remoteRefId, TInteger[] indexRanges) throws RemoteException {
		return (Integer) _invoke("removeSelection", new Object[] {sessionCxt, remoteRefId, indexRanges});
	}
}
